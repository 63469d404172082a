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

/**
 * JzvdStd player with its own layout, extra logging and a listener hook.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // JzvdStd inflates this layout for the player instead of its default one.
        return R.layout.jz_layout_std;
    }

    ItemClick backPressListener;

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void q() {
        super.q();
    }

    @Override
    public void r() {
        super.r();
    }

    @Override
    public void s() {
        super.s();
    }

    @Override
    public void t() {
        super.t();
    }

    @Override
    public void u() {
        super.u();
    }

    @Override
    public void B() {
        super.B();
        Log.i("JZVD", "startVideo");
    }


    @Override
    public void E() {
        super.E();
    }

    @Override
    public void F() {
        super.F();
    }

    @Override
    public void G() {
        super.G();
    }

    @Override
    public void H() {
        super.H();
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    public void K() {
        super.K();
    }

    @Override
    public void L() {
        super.L();
    }

    @Override
    public void P() {
        super.P();
        Log.i("JZVD", "click blank");
    }


    @Override
    public void a(float speed) {
        super.a(speed);
        Log.i("JZVD", "auto Fullscreen");
    }

    @Override
    public void a(int widthRatio, int heightRatio) {
        super.a(widthRatio, heightRatio);
    }

    @Override
    public void b(int widthRatio, int heightRatio) {
        super.b(widthRatio, heightRatio);
    }

    @Override
    public void k() {
        super.k();
        Log.i("JZVD", "goto Fullscreen");
    }

    @Override
    public void l() {
        // Runs the base behavior first, then notifies backPressListener with 0 if one is set.
        super.l();
        if (backPressListener!=null){
            backPressListener.onItemClick(0);
        }
        Log.i("JZVD", "quit Fullscreen ");
    }

    @Override
    public void p() {
        super.p();
        Log.i("JZVD", "Auto complete");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click; this override only logs.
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
        // The base handler's return value is dropped, so the event is always reported as
        // unconsumed.
        super.onTouch(v, event);
        int i = v.getId();
        if (i == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // These flags are only read here for logging; behavior comes from
                    // super.onTouch.
                    if (ka) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (ja) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }
    /**
     * Passing null clears the listener, because l() checks for null before calling it.
     */
    public void setbackPressFinish(ItemClick listener){
        backPressListener=listener;
    }
}
