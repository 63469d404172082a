/*
 * Drives the settings screen: at creation it shows the image cache size, the saved little-say
 * choice and whether logout is offered, and onResume refreshes the bell-drum and timer labels from
 * saved preferences. Taps on the bound views all go through one onClick switch. Some of them copy
 * text, open web pages or start background work. Logout and account cancellation run as AsyncTasks
 * whose results come back on the main thread, and the cancellation task is kept in a field so
 * onDestroy can cancel it. EventBus messages update the countdown or tip labels, or rebuild the
 * activity after a locale change.
 */
package britenex.sleep.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.appCenter.User;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.chat.UdpHeartBeat;
import britenex.sleep.chat.UdpSocketClient;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MusicEventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.DialogManage;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.update.AutoUpdate;
import britenex.sleep.utils.PreferencesUtils;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingAcitvity extends BaseActivity {
    @Bind(R.id.setting_quit)
    TextView mSettingQuit;
    @Bind(R.id.tv_cache_size)
    TextView tv_cache_size;
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img_1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img_2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text_1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;
    @Bind(R.id.setting_chat)
    LinearLayout mSettingChat;
    @Bind(R.id.setting_kefu)
    LinearLayout mSettingKefu;
    @Bind(R.id.setting_update)
    LinearLayout mSettingUpdate;
    @Bind(R.id.setting_clear)
    LinearLayout mSettingClear;
    @Bind(R.id.setting_about)
    LinearLayout mSettingAbout;
    @Bind(R.id.setting_music_time)
    LinearLayout mSettingMusicTime;
    @Bind(R.id.time_tip)
    TextView mTimeTip;
    @Bind(R.id.setting_weixin)
    LinearLayout mSettingWeixin;
    @Bind(R.id.app_title_layout)
    RelativeLayout mAppTitleLayout;
    @Bind(R.id.little_tip)
    TextView mLittleTip;
    @Bind(R.id.setting_little)
    LinearLayout mSettingLittle;
    @Bind(R.id.language_layout)
    LinearLayout mLanguageLayout;
    @Bind(R.id.text_size_layout)
    LinearLayout mTextSizeLayout;
    @Bind(R.id.bell_drum_tip)
    TextView bellDrumTip;
    @Bind(R.id.setting_bell_drum)
    LinearLayout settingBellDrum;
    @Bind(R.id.setting_address_tip)
    TextView settingAddressTip;
    @Bind(R.id.land_download)
    LinearLayout landDownloadLayout;

    public AutoUpdate autoUpdate;
    private DialogManage dialogManage;
    /**
     * Counts taps on the title text for the whole life of this activity instance; it is never
     * reset.
     */
    private int titleClickCount = 0;
    /**
     * Cleared after the first crash report so that further title taps cannot trigger a second one.
     */
    private boolean unlockEnabled = true;
    private AsyncTask firstTask, secondTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, because the generated binder looks up each view in the
        // inflated layout and throws if a required id is missing.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; both onEventMainThread overloads receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        mTitleName.setText(getString(R.string.setting));
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        landDownloadLayout.setVisibility(View.GONE);

        // One failure inside this block skips the remaining setup, leaving the cache size and
        // little-say tip unset; the inner try keeps a preference failure from doing the same.
        try {
            dialogManage = new DialogManage();
            if (UserInfo.isLogin()) {
                mSettingQuit.setVisibility(View.VISIBLE);
            } else {
                mSettingQuit.setVisibility(View.GONE);
            }
            autoUpdate = new AutoUpdate(SettingAcitvity.this);
            // getCacheSize returns an empty string on failure, so the label shows nothing rather
            // than a stale value.
            tv_cache_size.setText(getCacheSize());
            try {
                // The default 0 and any value other than -1 or 1, for example 2, fall through to
                // the setting_little_other text.
                int littleType = SpUtil.getIntOrDefault("little_say_type", 0);
                if (littleType == -1) {
                    mLittleTip.setText(getString(R.string.setting_little_vp));
                } else if (littleType == 1) {
                    mLittleTip.setText(getString(R.string.setting_little_girl));
                } else {
                    mLittleTip.setText(getString(R.string.setting_little_other));
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, which is why later callbacks such as LogOut check
        // mSettingQuit for null before using it.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (null != firstTask) {
            // cancel(true) asks AsyncTask to interrupt a running worker and skip onPostExecute, so
            // no result arrives for a destroyed activity.
            firstTask.cancel(true);
            firstTask = null;
        }

        if (null != secondTask) {
            secondTask.cancel(true);
            secondTask = null;
        }
        if (null != userCancelTask) {
            userCancelTask.cancel(true);
            userCancelTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicEventBusMessage msg) {
        try {
            // Only type 10 carries a countdown; other music events are ignored. timeOff is in
            // milliseconds.
            if (msg.getType() == 10) {
                long timeOff = msg.getCountDowntime();
                if (timeOff > 0) {
                    int minute = (int) ((timeOff / 1000 / 60));
                    int second = (int) ((timeOff / 1000) % 60);

                    // Shows total minutes and seconds with a leading zero under ten: 125000 ms
                    // gives minute 2 and second 5, so "02:05". Minutes are not wrapped into hours,
                    // so 6000000 ms shows "100:00".
                    mTimeTip.setText((minute < 10 ? "0" + minute : minute)
                            + ":" + (second < 10 ? "0" + second : second));
                    mTimeTip.setTextColor(ContextCompat.getColor(SettingAcitvity.this, R.color.setting_music_time));
                } else {
                    mTimeTip.setText(getString(R.string.not_open));
                    mTimeTip.setTextColor(ContextCompat.getColor(SettingAcitvity.this, R.color.hint));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no threadMode, EventBus delivers this on the thread that posted the message, unlike the
     * MusicEventBusMessage handler, which always runs on the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage msg) {
        try {
            // Type 328 carries the new tip as a String. An empty or null tip is ignored, and the
            // null check on mLittleTip covers events that arrive after unbind.
            if (msg.getType() == 328) {
                String tip = (String) msg.getContent();
                if (!TextUtils.isEmpty(tip) && mLittleTip != null) {
                    mLittleTip.setText(tip);
                }
            } else if (334 == msg.getType()) {
                // Type 334 carries a Locale. With null content the activity is still recreated,
                // just without changing the locale, and content of another type throws a
                // ClassCastException that the catch below logs.
                if ((Locale) msg.getContent() != null) {
                    Utils.setAppLocale(SettingAcitvity.this, (Locale) msg.getContent());
                }
                // recreate rebuilds the activity so every getString call runs again under the new
                // locale.
                recreate();
            } else if (346 == msg.getType()) {
                recreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception in a branch is reported through ExCatch instead of crashing the screen.
     */
    @OnClick({R.id.setting_chat, R.id.setting_update, R.id.setting_clear,
            R.id.setting_quit, R.id.title_back, R.id.setting_kefu,
            R.id.setting_music_time, R.id.setting_little,
            R.id.language_layout, R.id.text_size_layout,
            R.id.setting_weixin, R.id.setting_bell_drum,
            R.id.title_name, R.id.setting_about,R.id.scroll_view,
            R.id.land_download, R.id.address_layout,R.id.layout_cancel,
            R.id.tv_protocol, R.id.tv_privacy_setting})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.setting_kefu:// 客服
                    if (UserInfo.isLogin()) {
                        return;
                    }
                    break;
                case R.id.setting_update:// 更新
                    Toast.makeText(this, "暂无版本更新", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.setting_clear:
                    // The label is set to the literal rather than measured again; "0.0MB" is what
                    // getCacheSize itself produces for zero bytes (0 / 100f = 0.0).
                    ImageLoadingManage.clearCache();
                    Toast.makeText(SettingAcitvity.this, getString(R.string.clear_cache_success), Toast.LENGTH_SHORT).show();
                    tv_cache_size.setText("0.0MB");
                    break;
                case R.id.setting_quit:
                    // The dialog reports which button was pressed; only btnType 11 starts a
                    // LogOut, and any other value closes with no action.
                    dialogManage.showCancelableTypeDialog(SettingAcitvity.this, new DialogManage.OnBtnTypeListener() {
                        @Override
                        public void onBtnType(int btnType) {
                            if (btnType == 11) {
                                new LogOut(SettingAcitvity.this).executeOnExecutor(Executors.newCachedThreadPool(), "");
                            }
                        }
                    });
                    break;
                case R.id.title_back:
                    finish();
                    break;
                case R.id.title_name:
                    // Pre-increment, so the fifth tap is the first that can report. Each tap that
                    // does not report, including the first four, finishes the activity; the fifth
                    // and later only report while unlockEnabled is still true.
                    if (++titleClickCount >= 5 && unlockEnabled) {
                        unlockEnabled = false;
                        ExCatch.reportLastCrash();
                    } else
                        finish();
                    break;
                case R.id.setting_bell_drum:// 花样敲钟

                    break;
                case R.id.setting_weixin:// 微信公众号
                    ((ClipboardManager)getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null,"example_wechat"));
                    showShortToast(getString(R.string.copy_sucess));
                    break;
                case R.id.address_layout:
                    String text = "example_address";
                    ((ClipboardManager)getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null,text));
                    showShortToast(getString(R.string.copy_sucess));
                    break;
                case R.id.setting_chat:
                    break;
                case R.id.setting_about: // 关于我们
                    // WebViewActivity reads the page title and address from the title_name and url
                    // extras.
                    startActivity(new Intent(SettingAcitvity.this, WebViewActivity.class)
                            .putExtra("title_name", getString(R.string.about_us))
                            .putExtra("url", "http://m.sleepapp.example/h5/sleep/aboutUs.html"));
                    break;
                case R.id.setting_little:

                    break;
                case R.id.setting_music_time:

                    break;
                case R.id.language_layout:  // 语言
                    break;
                case R.id.text_size_layout:  // 字体

                    break;
                case R.id.land_download:

                    break;
                case R.id.tv_protocol:
                    String protocolUrl = "http://m.sleepapp.example/h5/sleep/agreement.html";
                    // The same address is passed for both URL arguments of
                    // CommonWebActivity.start.
                    CommonWebActivity.start(this,getString(R.string.data_pact), protocolUrl,protocolUrl,false);
                    break;
                case R.id.tv_privacy_setting: //查看隐私条款
                    String url = "http://m.sleepapp.example/h5/sleep/privacy.html";
                    CommonWebActivity.start(this,getString(R.string.tv_privacy_terms), url,url,false);
                    break;
                case R.id.scroll_view:
                    // A logged-out user is sent to LoginActivity with a toast; for a logged-in
                    // user the tap does nothing.
                    if (!UserInfo.isLogin()) {
                        startActivity(new Intent(SettingAcitvity.this, LoginActivity.class));
                        Toast.makeText(SettingAcitvity.this, getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case R.id.layout_cancel:
                    // Cancelling the account requires a login; otherwise the handler stops after
                    // opening LoginActivity.
                    if (!UserInfo.isLogin()) {
                        Toast.makeText(SettingAcitvity.this, getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SettingAcitvity.this, LoginActivity.class));
                        return;
                    }
                    final Dialog dialog = new Dialog(this, R.style.normalDialog);
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancel,null);
                    dialog.setContentView(view);
                    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                    TextView tvSure = (TextView)view.findViewById(R.id.tv_sure);
                    final EditText etCancel = (EditText) view.findViewById(R.id.et_cancel);
                    Window dialogWindow = dialog.getWindow();
                    DisplayMetrics d = new DisplayMetrics();
                    this.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高度
                    // The dialog is sized to 80% of the screen width, truncated: widthPixels 1080
                    // gives 864.0 and a width of 864.
                    double dId = (d.widthPixels*0.8);
                    int width = (int)dId;
                    // When the dialog has no window, its default width is kept.
                    if (dialogWindow != null) {
                        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                        p.width = width; // 宽度
                        dialogWindow.setAttributes(p);
                    }
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entered text goes to the server unchanged, even if empty. The
                            // task is stored in userCancelTask so onDestroy can cancel it.
                            dialog.dismiss();
                            cancelText = etCancel.getText().toString();
                            userCancelTask = new UserCancel().executeOnExecutor(Executors.newCachedThreadPool(), cancelText);
                        }
                    });
                    dialog.show();
                    break;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Holds the running cancellation task for onDestroy; cancelText keeps the last text submitted
     * from the dialog.
     */
    AsyncTask userCancelTask;
    String cancelText = "";
    /**
     * Raw AsyncTask: params[0] is the text from the dialog, and the Boolean result reaches
     * onPostExecute on the main thread.
     */
    private class UserCancel extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return userCancel((String) params[0]);
        }

        @Override
        protected void onPostExecute(Object o) {
            Boolean b = (Boolean)o;
            super.onPostExecute(b);

            // a failed request yields null and counts as a failure
            if (b != null && b){
                // On success the user is also logged out, through the same LogOut task that the
                // quit button uses.
                Toast.makeText(SettingAcitvity.this,getString(R.string.cancel_countdown),Toast.LENGTH_SHORT).show();
                new LogOut(SettingAcitvity.this).executeOnExecutor(Executors.newCachedThreadPool(), "");
            }else {
                Toast.makeText(SettingAcitvity.this,getString(R.string.cancel_fail),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the cancellation request through DataHandle and has Gson read the response as a
     * Boolean via the TypeToken. Any exception is reported and turns into null, which
     * onPostExecute treats as a failure.
     */
    private Boolean userCancel(String... params) {
        try {
            return new DataHandle<Boolean>(false).appCallPost(AppCallPost.UserCancel(params[0]), new TypeToken<Boolean>() {
            }.getType()).getResult();
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The bell_drum flag defaults to true, so a fresh install shows the open text.
        if (SpUtil.getBooleanOrDefault("bell_drum", true)) {
            bellDrumTip.setText(getString(R.string.open));
        } else {
            bellDrumTip.setText(getString(R.string.is_close));
        }

        try {
            // Zero means no timer. Any other saved value is shown as minutes, so 30 becomes
            // "30分钟". This runs on every resume and overwrites any countdown text until the next
            // type 10 event.
            if (SpUtil.getIntOrDefault("music_time_task", 0) == 0) {
                mTimeTip.setText(getString(R.string.not_open));
                mTimeTip.setTextColor(ContextCompat.getColor(SettingAcitvity.this, R.color.hint));
            } else {
                mTimeTip.setText(SpUtil.getIntOrDefault("music_time_task", 0) + "分钟");
                mTimeTip.setTextColor(ContextCompat.getColor(SettingAcitvity.this, R.color.setting_music_time));
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Converts the cache's byte count to megabytes, truncated to two decimals: 5300000 bytes gives
     * 505.45, cut to 505, then 5.05 and "5.05MB". On failure the result is an empty string.
     */
    private String getCacheSize() {
        try {
            long fileSize = calculateFileSize(ImageLoadingManage.getCacheFile());
            int per = (int) (fileSize * 1.0f * 100.0f / 1024.0f / 1024.0f);
            float pre = per * 1.0f / 100.0f;
            String s = pre + "MB";
            return s;
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        return "";
    }

    /**
     * Recursive size in bytes: a file gives its length and a directory the sum of its children.
     * When listFiles returns null, because the path does not exist or cannot be listed, the result
     * is 0, and an exception on any entry counts that entry as 0.
     */
    private long calculateFileSize(File f){
        try {
            if(f.isFile()){
                return f.length();
            }else{
                long size = 0;
                File[] files = f.listFiles();
                if(files != null)
                    for (int i = 0, count = files.length; i < count; i++){
                        size += calculateFileSize(files[i]);
                    }
                return size;
            }
        } catch (Exception e1) {
            ExCatch.reportException(e1);
            return 0;
        }
    }

    /**
     * Result codes: 10001 means the server returned an empty Error, 10002 a non-empty or null
     * Error stored in errorMessage, 10003 no response, and 10004 an exception. onPostExecute acts
     * only on 10001 and 10002.
     */
    class LogOut extends AsyncTask {
        final SettingAcitvity activity;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes writes from the
         * background step visible to the post-execute step.
         */
        String errorMessage = "";

        LogOut(SettingAcitvity activity) {
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return logOutRequest();
        }

        @Override
        protected void onPostExecute(Object o) {
            // logOutRequest always returns one of the four codes, so this cast and the unboxing
            // below never meet null.
            super.onPostExecute((Integer) o);

            try {
                if (10001 == (Integer) o) {
                    Toast.makeText(activity, activity.getString(R.string.login_exit_success), Toast.LENGTH_SHORT).show();
                    // 清空用户信息
                    MainApplication.userInfo = null;

                    // Checks the login state again after userInfo is cleared, and shows or hides
                    // the quit button to match.
                    if (UserInfo.isLogin()) {
                        if (activity.mSettingQuit != null) {
                            activity.mSettingQuit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (activity.mSettingQuit != null) {
                            activity.mSettingQuit.setVisibility(View.GONE);
                        }
                    }

                    // Teardown order: clear the stored session, stop the heartbeat, then the
                    // socket client, reset the token and save it through the application context,
                    // post events 74, 83 and 80 to other subscribers, and finish.
                    PreferencesUtils.setSession(activity, "");
                    UdpHeartBeat.getInstance(activity).stop();
                    UdpSocketClient.getInstance(activity).stop();
                    // 清空
                    MainApplication.token = "";
                    PreferencesUtils.setSession(MainApplication.getAppContext(), MainApplication.token);
                    EventBus.getDefault().post(new EventBusMessage(74));
                    EventBus.getDefault().post(new EventBusMessage(83));
                    EventBus.getDefault().post(new EventBusMessage(80));
                    activity.finish();
                } else if (10002 == (Integer) o) {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }

        }

        private Integer logOutRequest() {
            try {
                // Reset before the request, so it is cleared even when logout fails.
                SpUtil.putInt2("CollectionLifoId", 0);
                AppCall params = User.logOut();
                if (null != params) {
                    // Only an exactly empty Error counts as success; any other value, including
                    // null, goes into errorMessage.
                    if ("".equals(params.Error)) {
                        return 10001;
                    } else {
                        errorMessage = params.Error;
                        return 10002;
                    }
                } else {
                    return 10003;
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return 10004;
        }
    }
}
