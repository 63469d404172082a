/*
 * Hosts a Unity player as the activity's entire content view and forwards lifecycle, focus,
 * memory, configuration and input events to it. The player is created in onCreate, and every later
 * override uses it, so none of them may run before onCreate. On each start, the gram type extra
 * from the current intent is sent to the scene's "Main Camera" object through LoadGame. Resume and
 * pause report the page to two analytics libraries before resuming or pausing the player.
 * exitAndroid, getGramData and saveGramData are small int-returning operations: they finish the
 * activity, or read or store one integer under GRAM_DATA_KEY.
 */
package britenex.sleep.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import britenex.sleep.R;

import com.baidu.mobstat.StatService;
import com.example.common.LogUtils;
import com.example.common.SpUtil;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class Unity3dChangLiangActvity extends Activity implements IUnityPlayerLifecycleEvents {

    /**
     * Returns the argument unchanged. A subclass can override it to rewrite the "unity" extra
     * before the player is built in onCreate.
     */
    protected String parseUnityArgument(String unityArg)
    {
        return unityArg;
    }

    public static final String TAG="Unity3dChangLiangActvity";
    public static final String GRAM_TYPE_KEY ="gram_type_key";
    public static final String TYPE_ONE="1";
    public static final String TYPE_TWO="2";
    public static final int DEFAULT_TIMEOUT = 30*1000;
    public static final  String GRAM_DATA_KEY="gram_data_key";


    /**
     * Reads a long stored under TAG through the app's own SpUtil, which is a different class from
     * the common SpUtil used below, and only logs it. Then it finishes the activity and always
     * returns 0.
     */
    public int exitAndroid()
    {
        long time=britenex.sleep.utils.SpUtil.getLong3(TAG);
        LogUtils.log(TAG,"AndroidExit"+time);
        finish();
        return 0;
    }
    /**
     * Returns 0 when nothing has been stored yet.
     */
    public int getGramData()
    {
        int data=SpUtil.getInt(GRAM_DATA_KEY,0);
        return data;
    }
    /**
     * Always returns 1, whatever the store does.
     */
    public int saveGramData(int gramData)
    {
        SpUtil.putInt(GRAM_DATA_KEY,gramData);
        return 1;
    }


    protected UnityPlayer unityPlayer;

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. All other keys pass through normal
        // dispatch and reach onKeyDown or onKeyUp, which inject them as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // **** Remaining methods are standard boilerplate to setup and tear down the player/activity

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        LogUtils.log(TAG, "onCreate");
        // A window feature must be requested before any content view is set, so this call stays
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The argument is parsed and written back into the intent before the player is
        // constructed, so anything that later reads the intent sees the parsed value.
        String unityArg = getIntent().getStringExtra("unity");
        unityArg = parseUnityArgument(unityArg);
        getIntent().putExtra("unity", unityArg);

        unityPlayer = new UnityPlayer(this, this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.unity_bg));
        }
        // Keeps the screen awake for as long as the player view is shown.
        unityPlayer.setKeepScreenOn(true);

    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    /**
     * Quitting the player needs no action on the Android side.
     */
    @Override public void onUnityPlayerQuitted()
    {
    }
    // Unity was unloaded: send the task to the background
    @Override public void onUnityPlayerUnloaded()
    {
        moveTaskToBack(true);
    }
    @Override protected void onDestroy ()
    {
        // The player is destroyed before the activity's own teardown.
        unityPlayer.destroy();
        super.onDestroy();
        LogUtils.log(TAG, "onDestroy");
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }
    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level frees player memory. Every other trim level just goes to
        // the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            unityPlayer.lowMemory();
        }
    }
    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }
    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }
    @Override public boolean onTouchEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }
    @Override public boolean onGenericMotionEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls, such as the one in onStart, return this new
        // intent instead of the original launch intent.
        setIntent(intent);
        unityPlayer.newIntent(intent);
        LogUtils.log(TAG, "onNewIntent");
    }

    @Override protected void onStart() {
        super.onStart();
        // gramType is null when the extra is absent, and it is passed to LoadGame as is. The
        // message is sent again every time the activity comes back to the started state.
        String gramType= getIntent().getStringExtra(GRAM_TYPE_KEY);
        LogUtils.log(TAG,"String："+gramType);
        UnityPlayer.UnitySendMessage("Main Camera", "LoadGame", gramType);
    }

    @Override protected void onResume() {
        super.onResume();
        // Analytics calls bracket the player's resume and pause, so page timing covers the whole
        // time the player is visible.
        StatService.onResume(this);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        unityPlayer.resume();
        LogUtils.log(TAG, "onResume");
    }

    @Override protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPageEnd(TAG);// 只能统计页面名称，不能统计时间
        MobclickAgent.onPause(this);
        unityPlayer.pause();
        LogUtils.log(TAG, "onPause");
    }
}
