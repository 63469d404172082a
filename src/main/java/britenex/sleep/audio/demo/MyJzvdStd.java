/*
 * Video player view built on JzvdStd that uses R.layout.jz_layout_std as its layout. Most
 * overrides only call the superclass, and several add log lines that trace playback, clicks and
 * touch gestures. Its one added behaviour: after leaving fullscreen it notifies an optional
 * ItemClick listener with the argument 0, registered through setbackPressFinish. onTouch lets the
 * superclass handle the event and then always returns false.
 */
package britenex.sleep.audio.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import britenex.sleep.R;
import britenex.sleep.interf.ItemClick;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    /**
     * Null until setbackPressFinish is called; fired only from gotoNormalScreen.
     */
    ItemClick backPressListener;

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
    }


    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
    }


    @Override
    public void autoFullscreen(float speed) {
        super.autoFullscreen(speed);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void onInfo(int widthRatio, int heightRatio) {
        super.onInfo(widthRatio, heightRatio);
    }

    @Override
    public void onError(int widthRatio, int heightRatio) {
        super.onError(widthRatio, heightRatio);
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        Log.i("JZVD", "goto Fullscreen");
    }

    @Override
    public void gotoNormalScreen() {
        // super runs first, so the player is back in normal-screen state before the listener runs.
        super.gotoNormalScreen();
        if (backPressListener!=null){
            // 0 is a fixed argument, not a list position.
            backPressListener.onItemClick(0);
        }
        Log.i("JZVD", "quit Fullscreen ");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.i("JZVD", "Auto complete");
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; the id checks below only log which button was
        // pressed.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.i("JZVD", "onClick: start button");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The superclass result is discarded, and it updates the inherited gesture flags
        // mChangePosition and mChangeVolume that are read below.
        super.onTouch(v, event);
        int i = v.getId();
        if (i == R.id.surface_container) {
            switch (event.getAction()) {
                // On finger lift the flags tell whether the drag was a seek or a volume change;
                // both can be logged for one gesture.
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        // Always reports the event as not consumed, whatever the superclass returned.
        return false;
    }
    /**
     * Passing null clears the listener, because gotoNormalScreen() checks for null before calling it.
     */
    public void setbackPressFinish(ItemClick listener){
        backPressListener=listener;
    }
}
