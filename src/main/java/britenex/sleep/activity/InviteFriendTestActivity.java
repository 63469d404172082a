/*
 * Shows a non-looping banner of locally stored posters of image type 1, with one button that opens
 * an invite dialog for the current poster and one that opens it for the share image URL. initView
 * reads the posters through shareDao; if none are stored it asks initCache to load them and fills
 * the banner only after a "success" result. Share results returned to the activity are forwarded
 * to UMShareAPI.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import britenex.sleep.R;
import britenex.sleep.adapter.posterImageAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.db.shareDao;
import britenex.sleep.entity.shareData;
import britenex.sleep.utils.Common;

import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;

import java.util.List;

public class InviteFriendTestActivity extends BaseActivity {

    Banner banner;
    LinearLayout copyLinkLayout;
    LinearLayout generatePosterLayout;
    List<shareData> weekShareList;
    List<shareData> totalShareList;
    ImageView bottomImage;

    private void initView() {
        banner = findViewById(R.id.banner);
        generatePosterLayout = findViewById(R.id.generate_poster);
        copyLinkLayout = findViewById(R.id.copy_link);
        bottomImage = findViewById(R.id.bottom);
        setTitle(getResources().getString(R.string.invite_test));
        generatePosterLayout.setOnClickListener(view -> {
            // The poster button does nothing until posters are loaded.
            if (weekShareList == null || weekShareList.isEmpty()) return;
            // The list index is the banner's current item minus one, so banner item 1 maps to list
            // entry 0.
            DialogUtils.showInviteDialog(this, 1, weekShareList.get(banner.getCurrentItem() - 1).getImage_url(), selectPosition -> {
            });
        });

        copyLinkLayout.setOnClickListener(view -> {
//            复制链接
            DialogUtils.showInviteDialog(this, 0, ServerUrl.shareImageUrl, selectPosition -> {
            });
        });
        // Any exception from the reads or banner setup below is only logged, leaving the banner
        // empty.
        final shareDao dao = new shareDao(this);
        try {
            weekShareList = dao.getByImageType(1);
            if (weekShareList.size() == 0) {
                Log.d("InviteFriendTest", "没东西:" + weekShareList.size());
                // The callback re-reads the same image type and builds the banner only when the
                // result's string form equals "success"; any other result leaves the banner empty.
                initCache.instance.loadShareImages(getApplicationContext(), 101, 1, data -> {
                    if (data.toString().equals("success")) {
                        weekShareList = dao.getByImageType(1);
                        banner.setAdapter(new posterImageAdapter(InviteFriendTestActivity.this, weekShareList, view1 -> {
                        })).isAutoLoop(false).setBannerGalleryEffect(37, 20);
                    }

                });
            } else {
                Log.d("InviteFriendTest", "有东西" + weekShareList.size());
                // isAutoLoop(false) stops automatic paging, so the user swipes between posters by
                // hand.
                banner.setAdapter(new posterImageAdapter(InviteFriendTestActivity.this, weekShareList, view1 -> {
                })).isAutoLoop(false).setBannerGalleryEffect(37, 20);
            }

        } catch (Exception e) {
            // Logs the exception when the list was never assigned, otherwise the list size.
            Log.d("InviteFriendTest", "error: " + (weekShareList == null ? e : weekShareList.size()));
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng share SDK finish share flows that return through
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Common setup and status bar mode run before setContentView inflates the layout.
        Common.setupActivity(this);
        Common.setStatusBarMode(this, false);
        setContentView(R.layout.invite_friend_test);
        initView();
    }


}
