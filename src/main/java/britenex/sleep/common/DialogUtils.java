/*
 * Builds and shows the app's modal dialogs and reports the user's choice back through small
 * callback interfaces. Each show method inflates a layout into a Dialog, AlertDialog or
 * ConfirmDialog. It wires the buttons so they dismiss the dialog and call the caller's callback
 * with a code or value, then sizes and positions the window before show(). showCountDialog reads
 * and writes the static App.versionCode as the wheel's remembered position, showAgreementDialog
 * writes the "privacy" preference, and showInviteDialog sets AppStr.checkedFlag before handing
 * content to the Umeng ShareAction. DownLoadProgressDialog2 uses setDialogWidth to size its window
 * against the screen.
 */
package britenex.sleep.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.config.App;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.interf.OnItemListener;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.view.NoLineColorSpan;
import britenex.sleep.wheelview.listener.OnItemSelectedListener;
import britenex.sleep.wheelview.view.ArrayWheelAdapter;
import britenex.sleep.wheelview.view.WheelView;

import com.example.common.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;

public class DialogUtils {
    /**
     * Callback for dialogs that return text; showSmartAlarmDialog passes the chosen time through
     * it as a zero-padded "HH:mm" string.
     */
    public interface DialogCommit {
        void onCommit(String result);
    }

    /**
     * Callback carrying an int code whose meaning is set by each dialog: 1 for confirm, logout,
     * man or agree, and 0 for cancel, woman, report or disagree.
     */
    public interface DialogSelect {
        void onSelect(int state);
    }

    /**
     * Callback for showCountDialog: count is the wheel value the user sees (1 to 120) and state is
     * 1 on confirm and 0 on cancel.
     */
    public interface DialogDataState {
        void onCountSet(int count, int state);
    }

    /**
     * Sets the dialog window's width to the given fraction of the screen width in pixels. The
     * context must be an Activity because the cast below needs its WindowManager. For width 0.9 on
     * a 1080 px screen the window becomes (int) 972.0 = 972 px, and the int cast drops any
     * fraction.
     */
    public static void setDialogWidth(Context context,double width,Dialog dialog) {
        Window window = dialog.getWindow();

        DisplayMetrics dm = new DisplayMetrics();
        ((android.app.Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机屏幕宽度
        int screenWidth = dm.widthPixels; // 屏幕宽度（px）
        int setDialogWidth = (int) (screenWidth * width); // dialog窗口宽度
        // A dialog that has no window is left as it is rather than failing.
        if (window != null) {
            LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = setDialogWidth;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Asks to confirm a deletion; select is called (with 1) only on confirm.
     */
    public static void showConfirmDialog(Context context, final DialogSelect select) {
        britenex.sleep.widget.ConfirmDialog dialog = new britenex.sleep.widget.ConfirmDialog(context, "",
                context.getString(R.string.be_sure_delete_the), context.getString(R.string.all_confirm),
                context.getString(R.string.all_cancel));
        dialog.setConfirmClickListener(isLeft -> {
            // Only the non-left button reports, always with 1; the left button produces no
            // callback, so the caller hears nothing when the user backs out.
            if (!isLeft) {
                select.onSelect(1);
            }
        });
        dialog.show();
    }

    /**
     * A list with the one choice "report"; choosing it calls select with 0.
     */
    public static void showReportDialog(Context context, final DialogSelect select) {
        // which is the tapped row's index, and with a single item it is always 0. Closing the list
        // any other way makes no callback.
        new android.app.AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.report_user_send)}, (d, which) -> select.onSelect(which))
                .show();
    }

    public static void showCloseUserDialog(Context context,
                                                final DialogSelect select) {
        // Reports 0 for cancel and 1 for logout, in both cases after dismissing the dialog.
        final Dialog dialog = new Dialog(context, R.style.SexDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.close_user_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView logOut = (TextView) view.findViewById(R.id.logout);
        cancel.setOnClickListener(v -> {
            // The highlight colour is set just before the dialog closes, so it marks the tapped
            // button only for that moment.
            cancel.setTextColor(context.getResources().getColor(R.color.button_bg_color));
            dialog.dismiss();
            select.onSelect(0);
        });
        logOut.setOnClickListener(v -> {
            logOut.setTextColor(context.getResources().getColor(R.color.button_bg_color));
            dialog.dismiss();
            select.onSelect(1);
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window is 280 dp wide, its height wraps the content, and it is centred; an outside
        // tap closes it without calling select.
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.dpToPx(context, 280f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Bottom sheet spanning the full screen width at 208 dp high. Man reports 1 and woman 0, each
     * calling select before dismissing, while cancel and outside taps close it with no callback.
     */
    public static void showGenderDialog(Context context, final DialogSelect select) {
        final Dialog dialog = new Dialog(context, R.style.SexDialog);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_gender, null);
        TextView man = (TextView) view.findViewById(R.id.man);
        TextView woman = (TextView) view.findViewById(R.id.women);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        man.setOnClickListener(v -> {
            select.onSelect(1);
            dialog.dismiss();
        });
        woman.setOnClickListener(v -> {
            select.onSelect(0);
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.dpToPx(context, 208f);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a number wheel from 1 to 120 and reports the picked number together with a confirm or
     * cancel state.
     */
    public static void showCountDialog(Context context,
                                       final DialogDataState state) {
        final Dialog dialog = new Dialog(context, R.style.SexDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.alarml_setting_layout_2, null);
        final WheelView times = (WheelView) view.findViewById(R.id.times);
        try {
            // The highlight colour is shared by the wheel's centre text and the tapped buttons.
            int button_bg_color = context.getResources().getColor(R.color.button_bg_color);
            TextView cancel = view.findViewById(R.id.cancel);
            TextView confirm = view.findViewById(R.id.confirm);
            ImageView close = view.findViewById(R.id.close);
            cancel.setText(context.getResources().getString(R.string.cancel_count_set));
            ArrayList<String> array = new ArrayList<>();
            // Item index i shows the text i+1, so index 0 is "1" and index 119 is "120". The
            // reported count below therefore adds 1 back to the index.
            for (int i = 1; i <= 120; i++) {
                array.add("" + i);
            }
            times.setTextColorCenter(button_bg_color);
            times.setTypeface(Typeface.DEFAULT_BOLD);
            times.setDividerType(WheelView.DividerType.FILL);
            times.setItemsVisibleCount(3);
            // App.versionCode is used here as the remembered wheel index, not as a count. After a
            // confirm at "30" it holds 29, so the wheel reopens on "30".
            times.setCurrentItem(App.versionCode);
            // Three visible rows with wide line spacing show the chosen number between its two
            // neighbours.
            times.setLineSpacingMultiplier(4.1f);
            times.setAdapter(new ArrayWheelAdapter<String>(array));
            times.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    Log.d("ItemSelected", "" + index);
                }
            });
            // The close icon dismisses without any callback and leaves App.versionCode unchanged.
            close.setOnClickListener(v -> dialog.dismiss());
            cancel.setOnClickListener(v -> {
                cancel.setTextColor(context.getResources().getColor(R.color.button_bg_color));
                dialog.dismiss();
                // Cancel still reports the current count, with state 0, and then resets the stored
                // index to 9, so the next dialog opens on "10".
                state.onCountSet(times.getCurrentItem() + 1, 0);
                App.versionCode = 9;
            });
            confirm.setOnClickListener(v -> {
                Log.d("CurrentPosition", "CurrentPosition" + times.getCurrentItem());
                state.onCountSet(times.getCurrentItem() + 1, 1);
                // Stores the index (count minus 1) so the next dialog reopens where this one was
                // confirmed.
                App.versionCode = times.getCurrentItem();
                confirm.setTextColor(context.getResources().getColor(R.color.button_bg_color));
                dialog.dismiss();
            });
        } catch (Exception e) {
            // Any exception while wiring the views, such as a missing view id, is only logged. The
            // dialog below is still shown, possibly with buttons that do nothing.
            Log.d("button3","" + e.getMessage());
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is centred and 280 dp wide; an outside tap closes it with no callback and no
        // change to the stored index.
        params.width = ScreenUtils.dpToPx(context, 280f);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows smart_alarm_setting_layout as a centred box 280 dp wide that closes on an outside tap.
     * The hour (0-23) and minute (0-59) wheels open at smartMax and smartMin; confirm hands the
     * chosen time to listener as (hour, minute) and to commit as "HH:mm", cancel only closes.
     */
    public static void showSmartAlarmDialog(Context context,
                                                final DialogCommit commit,  final OnItemListener listener ,
                                                int smartMax,int smartMin) {
        final Dialog dialog = new Dialog(context, R.style.SexDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.smart_alarm_setting_layout, null);
        LoopView hours = view.findViewById(R.id.wv_hour);
        LoopView minutes = view.findViewById(R.id.wv_minute);
        ArrayList<String> hourList = new ArrayList<>();
        ArrayList<String> minuteList = new ArrayList<>();
        // One pass fills both lists. Values 0 to 59 go to minutes and only those under 24 go to
        // hours, each zero-padded to two digits.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                hourList.add(String.format("%02d", i));
            }
            minuteList.add(String.format("%02d", i));
        }
        hours.setItems(hourList);
        minutes.setItems(minuteList);
        // Both wheels share the text size, three visible rows and the highlight colour for the
        // centre item.
        for (LoopView wheel : new LoopView[]{hours, minutes}) {
            wheel.setTextSize(20);
            wheel.setItemsVisibleCount(3);
            wheel.setCenterTextColor(context.getResources().getColor(R.color.button_bg_color));
        }
        // Positions are list indices, and because each list starts at "00" an index equals the
        // value it shows. smartMax is therefore the starting hour and smartMin the starting
        // minute.
        hours.setInitPosition(smartMax);
        minutes.setInitPosition(smartMin);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // Indices are used directly as hour and minute: for selections 7 and 5, listener gets
            // (7, 5) and commit gets "07:05". listener runs before commit, and both run before the
            // dialog closes.
            listener.onItemSelected(hours.getSelectedItem(), minutes.getSelectedItem());
            commit.onCommit(String.format("%02d:%02d", hours.getSelectedItem(), minutes.getSelectedItem()));
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.dpToPx(context, 280f);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fills a caller-owned Dialog with the agreement text, whose marked passages open the user and
     * privacy pages, and records the agree or disagree choice. A null dialog makes it return at
     * once with no callback, so the caller gets no answer in that case.
     */
    public static void showAgreementDialog(final Context context,
                                                final Dialog dialog, final DialogSelect select) {
        if(dialog == null){
            return;
        }
        // The layout is inflated on every call, so a Dialog reused across calls gets fresh views
        // each time.
        View view = LayoutInflater.from(context).inflate(
                R.layout.show_agreement_layout, null);
        TextView un_agree = view.findViewById(R.id.un_agree);
        TextView agree = view.findViewById(R.id.agree);
        TextView content = view.findViewById(R.id.content);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // All span offsets below index into this privacy_dialog_2 text.
        ssb.append(context.getResources().getString(R.string.privacy_dialog_2));
        // Two identical spans are needed per page because one span object can cover only one
        // range. Both user spans open agreementUrl in WebViewActivity under the user_protocol
        // title.
        NoLineColorSpan userColorSpan_1 = new NoLineColorSpan() {
            @Override
            public void onClick(View view) {
                String path = ServerUrl.agreementUrl;
                Log.d("wel",path + "");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, path);
                intent.putExtra(AppStr.titleNameKey, context.getResources().getString(R.string.user_protocol));
                context.startActivity(intent);
            }
        };
        NoLineColorSpan userColorSpan = new NoLineColorSpan() {
            @Override
            public void onClick(View view) {
                String path = ServerUrl.agreementUrl;
                Log.d("wel",path + "");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, path);
                intent.putExtra(AppStr.titleNameKey, context.getResources().getString(R.string.user_protocol));
                context.startActivity(intent);
            }
        };
        // The same pair is built for privacyUrl under the privacy_protocol title.
        NoLineColorSpan privacyColorSpan_1 = new NoLineColorSpan() {
            @Override
            public void onClick(View view) {
                String path = ServerUrl.privacyUrl;
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, path);
                intent.putExtra(AppStr.titleNameKey, context.getResources().getString(R.string.privacy_protocol));
                context.startActivity(intent);
            }
        };
        NoLineColorSpan privacyColorSpan = new NoLineColorSpan() {
            @Override
            public void onClick(View view) {
                String path = ServerUrl.privacyUrl;
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, path);
                intent.putExtra(AppStr.titleNameKey, context.getResources().getString(R.string.privacy_protocol));
                context.startActivity(intent);
            }
        };

        // 文案中用户协议与隐私政策的可点击区间
        ssb.setSpan(userColorSpan_1, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are fixed character positions in privacy_dialog_2 and must change with that
        // string's text. If a translation is shorter than 244 characters, setSpan throws
        // IndexOutOfBoundsException and the dialog is never shown. Ranges include the start and
        // exclude the end, so 23 to 29 covers six characters.
        ssb.setSpan(userColorSpan, 233, 239, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyColorSpan_1, 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyColorSpan, 240, 244, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(ssb);
        // There are four separate colour spans, one per range, for the same reason as the click
        // spans. Their ranges match the click spans, so exactly the tappable passages are
        // coloured.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.button_bg_color));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.button_bg_color));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(context.getResources().getColor(R.color.button_bg_color));
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(context.getResources().getColor(R.color.button_bg_color));
        ssb.setSpan(colorSpan1, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan3, 233, 239, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan4, 240, 244, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the spans, and the
        // passages would open nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        //消除点击后的背景
        content.setHighlightColor(context.getResources().getColor(R.color.transparent));
        content.setText(ssb);
        un_agree.setOnClickListener(v -> {
            un_agree.setTextColor(context.getResources().getColor(R.color.button_bg_color));
            dialog.dismiss();
            // The choice is saved under "privacy" before select runs, so the callback can already
            // read it. Disagree reports 0 and agree reports 1.
            SpUtil.putBoolean("privacy",false);
            select.onSelect(0);

        });
        agree.setOnClickListener(v -> {
            agree.setTextColor(context.getResources().getColor(R.color.button_bg_color));
            dialog.dismiss();
            SpUtil.putBoolean("privacy",true);
            select.onSelect(1);

        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.dpToPx(context, 280f);
        params.height = ScreenUtils.dpToPx(context, 236f);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // Nothing behind the box is dimmed. setCancelable(false) below blocks back and outside
        // taps, so only the two buttons can close it.
        window.setDimAmount(0f);
        dialog.setCancelable(false);
        dialog.show();
    }

    // 分享到微信、朋友圈或QQ：shareType 为 0 时分享链接，否则分享图片
    public static void showInviteDialog(final Context context, int shareType,
                                        String contend, final DialogSelect select) {
        // contend is the page link when shareType is 0 and the image source otherwise. context
        // must be an Activity because each ShareAction is built from it.
        final Dialog dialog = new Dialog(context, R.style.SexDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.invite_friends_test_layout, null);
        try {

            LinearLayout we_chat = (LinearLayout) view.findViewById(R.id.we_chat);
            LinearLayout share_circle_of_friends = (LinearLayout) view.findViewById(R.id.share_circle_of_friends);
            LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.share_qq);
            TextView close = view.findViewById(R.id.close);
            close.setOnClickListener(v -> {
                dialog.dismiss();
            });

            // Every target sets AppStr.checkedFlag and dismisses before sharing, so the flag is
            // set even if the share later fails or is cancelled.
            we_chat.setOnClickListener(v -> {
                AppStr.checkedFlag = true;
                dialog.dismiss();
                if (shareType == 0) {
                    // A link share wraps contend with a fixed title, a fixed description and the
                    // round app icon as thumbnail.
                    UMWeb web = new UMWeb(contend);
                    web.setTitle("测测你的睡眠分数");//标题
                    web.setThumb(new UMImage(context, R.mipmap.icon_round));  //缩略图
                    web.setDescription("为什么总感觉睡眠不足?掉发秃头跟睡眠差有关吗?年龄越大睡眠时长越少吗?");//描述
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {
                                    if(platform.equals(SHARE_MEDIA.WEIXIN)){
                                        Log.d("share","start" + platform);
                                    }

                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    Log.d("share","result" + platform);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    Log.d("share","error" + platform);

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    Log.d("share","cancel" + platform);
                                }
                            })
                            .withMedia(web)
                            .share();
                } else {
                    Log.d("showPoster2","生成海报分享" + shareType);
                    Log.d("showPoster2","生成海报微信分享" + contend);
                    // An image share uses the same source for the image and its thumbnail, and the
                    // image is scaled when compressed.
                    UMImage umImage = new UMImage(context, contend);
                    UMImage thumbnail = new UMImage(context, contend);
                    umImage.setThumb(thumbnail);
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                                        Log.d("share","start" + share_media);
                                    }
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Log.d("share","result: " + share_media);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Log.d("share","error: " + throwable);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Log.d("share","cancel:" + share_media);
                                }
                            }).withMedia(umImage).share();
                }
            });

            // Same two branches as the WeChat target, sent to WEIXIN_CIRCLE instead.
            share_circle_of_friends.setOnClickListener(v -> {
                AppStr.checkedFlag = true;
                dialog.dismiss();
                if (shareType == 0) {
                    UMWeb web = new UMWeb(contend);
                    web.setTitle("测测你的睡眠分数");//标题
                    web.setThumb(new UMImage(context, R.mipmap.icon_round));  //缩略图
                    web.setDescription("为什么总感觉睡眠不足?掉发秃头跟睡眠差有关吗?年龄越大睡眠时长越少吗?");//描述
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {
                                    if(platform.equals(SHARE_MEDIA.WEIXIN)){
                                        Log.d("share","start" + platform);
                                    }
                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    Log.d("share","result" + platform);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    Log.d("share","error" + platform);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    Log.d("share","cancel" + platform);
                                }
                            }).withMedia(web).share();
                } else {
                    UMImage umImage = new UMImage(context, contend);
                    UMImage thumbnail = new UMImage(context, contend);
                    umImage.setThumb(thumbnail);
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                                        Log.d("share","start" + share_media);
                                    }
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Log.d("share","result: " + share_media);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Log.d("share","error: " + throwable);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Log.d("share","cancel:" + share_media);
                                }
                            }).withMedia(umImage).share();

                }
            });
            // Same branches again for QQ. Here the flag is set after dismissal, which has the same
            // effect because both happen before the share starts.
            share_qq.setOnClickListener(v -> {
                dialog.dismiss();
                AppStr.checkedFlag = true;
                if (shareType == 0) {
                    UMWeb web = new UMWeb(contend);
                    web.setTitle("测测你的睡眠分数");//标题
                    web.setThumb(new UMImage(context, R.mipmap.icon_round));  //缩略图
                    web.setDescription("为什么总感觉睡眠不足?掉发秃头跟睡眠差有关吗?年龄越大睡眠时长越少吗?");//描述
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {
                                    if(platform.equals(SHARE_MEDIA.WEIXIN)){
                                        Log.d("share","start" + platform);
                                    }
                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    Log.d("share","result" + platform);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    Log.d("share","error" + platform);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    Log.d("share","cancel" + platform);
                                }
                            })
                            .withMedia(web)
                            .share();
                } else {
                    UMImage umImage = new UMImage(context, contend);
                    UMImage thumbnail = new UMImage(context, contend);
                    umImage.setThumb(thumbnail);
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                                        Log.d("share","start" + share_media);
                                    }
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Log.d("share","result: " + share_media);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Log.d("share","error: " + throwable);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Log.d("share","cancel:" + share_media);
                                }
                            })
                            .withMedia(umImage)
                            .share();
                }
            });
        } catch (Exception e) {
            // A failure while finding or wiring the targets is only logged, and the sheet below is
            // still shown.
            Log.d("share", "点击生成海报" + e.getMessage());

        }

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        LayoutParams params = dialog.getWindow().getAttributes();
        // The sheet spans the full screen width at 200 dp high and is pinned to the bottom;
        // outside taps close it without sharing.
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.dpToPx(context, 200f);
        window.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
