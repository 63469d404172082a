/*
 * Bottom share sheet that sends a bundled invite image to one of three social platforms through
 * the UMeng share library. onCreate builds a single UMShareListener that all three buttons share.
 * Each button logs an inviteFriends step, dismisses the sheet, sets AppStr.checkedFlag and starts
 * a ShareAction. A successful share result marks task 6 done through TaskHelper.
 */
package britenex.sleep.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UMengEventBuilder;

import com.example.common.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class ShareDialog extends Dialog {
    /**
     * ShareAction is built from an Activity, which is why the constructor takes one instead of a
     * plain Context.
     */
    private Activity activity;
    private UMShareListener shareListener;

    public ShareDialog(Activity activity) {
        super(activity, R.style.SexDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.invite_friends_test_layout, null);
        LinearLayout weChatChecked = (LinearLayout) view.findViewById(R.id.we_chat);
        LinearLayout shareCircleOfFriends = (LinearLayout) view.findViewById(R.id.share_circle_of_friends);
        LinearLayout shareQq = (LinearLayout) view.findViewById(R.id.share_qq);
        TextView close = (TextView) view.findViewById(R.id.close);
        // Built once and passed to every ShareAction, so a result from any platform runs the same
        // task update.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("share", "start" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a successful result completes task 6; start, error and cancel are only
                // logged.
                TaskHelper.markTaskDone(6);
                Log.d("share", "result: " + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.d("share", "error: " + throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.d("share", "cancel:" + share_media);
            }
        };

        weChatChecked.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("step", "2点击微信分享按钮");
            new UMengEventBuilder()
                    .setEventId("inviteFriends")
                    .addAllData(map)
                    .report();
            dismiss();
            // Set on each share path, after the dismiss here and before it in the other two, but
            // always before the share starts.
            AppStr.checkedFlag = true;
            // The same drawable is used as image and thumbnail, and SCALE compression keeps it
            // within the share size limit by scaling it down.
            UMImage image = new UMImage(getContext(), R.mipmap.invite_friend);
            image.setThumb(new UMImage(getContext(), R.mipmap.invite_friend));
            image.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image).share();
        });
        shareCircleOfFriends.setOnClickListener(v -> {
            AppStr.checkedFlag = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("step", "2点击朋友圈分享按钮");
            new UMengEventBuilder()
                    .setEventId("inviteFriends")
                    .addAllData(map)
                    .report();
            dismiss();
            UMImage image = new UMImage(getContext(), R.mipmap.invite_friend);
            image.setThumb(new UMImage(getContext(), R.mipmap.invite_friend));
            image.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image).share();
        });
        shareQq.setOnClickListener(v -> {
            AppStr.checkedFlag = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("step", "2点击QQ分享按钮");
            new UMengEventBuilder()
                    .setEventId("inviteFriends")
                    .addAllData(map)
                    .report();
            dismiss();
            UMImage image = new UMImage(getContext(), R.mipmap.invite_friend);
            image.setThumb(new UMImage(getContext(), R.mipmap.invite_friend));
            image.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(image).share();
        });
        // Closing logs step 2 like the share buttons but starts no share and leaves checkedFlag
        // unchanged.
        close.setOnClickListener(v -> {
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("step", "2关闭");
            new UMengEventBuilder()
                    .setEventId("inviteFriends")
                    .addAllData(map)
                    .report();
        });
        setContentView(view);
        // The back key is turned off here, while a tap outside the sheet still closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width and a 208dp height, anchored at the bottom, make it a bottom sheet.
        lp.width = ScreenUtil.getScreenWidth(getContext());
        lp.height = ScreenUtils.dp2px(getContext(), 208f);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }
}
