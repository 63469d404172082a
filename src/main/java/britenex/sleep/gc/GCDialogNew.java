/*
 * Wraps an AlertDialog around a single layout resource and offers chained setters that look views
 * up by id through a SparseArray cache. The layout id must be set with flashLayout before the
 * dialog is first created, because onCreate passes it to setContentView. flashLayout shows and
 * dismisses the dialog once, so the content view exists for the setters. show and dismiss report
 * to an optional GCDialogInterf, and the back key and outside touches go to their own listeners.
 * When built from an Activity, the window takes the full display width and the activity's height
 * minus the status bar.
 */
package britenex.sleep.gc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import britenex.sleep.R;
import britenex.sleep.gc.interf.CanceledOnTouchOutsideInterf;
import britenex.sleep.gc.interf.GCDialogInterf;

import com.example.common.LogUtils;

import java.lang.reflect.Field;

public class GCDialogNew extends AlertDialog {

    private static final String TAG = "GCDialog";

    private OnclickListener backPressListener;
    private CanceledOnTouchOutsideInterf cancelListener;
    private GCDialogInterf dialogListener;
    /**
     * Stays false until setBackPressListener runs; while false, the back key gets the default
     * dialog handling.
     */
    private boolean backKeyEnabled = false;
    private Activity hostActivity;
    private Context context;
    /**
     * Stays 0 until flashLayout sets it.
     */
    private int layoutId;
    /**
     * Caches views by id so repeated setter calls skip findViewById.
     */
    private final SparseArray<View> viewCache;


    public GCDialogNew(Context context) {
        super(context, R.style.GCDialog);
        this.context = context;
        viewCache = new SparseArray<>();
    }

    public GCDialogNew(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        viewCache = new SparseArray<>();
    }

    // 设置弹窗宽度（全屏）
    private void adjustWindowSize() {
        // The width always becomes the display width in pixels. The height changes only when there
        // is a host activity, e.g. a measured decor height of 2340 and a status bar of 80 give
        // 2260.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        if (hostActivity != null) {
            layoutParams.height = hostActivity.getWindow().getDecorView().getMeasuredHeight() - getStatusBarHeight();//减去状态栏
        }
        getWindow().setAttributes(layoutParams);
    }

    //Activity弹出dialog
    public GCDialogNew(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        this.hostActivity = activity;
        this.context = activity;
        viewCache = new SparseArray<>();
    }

    /**
     * Like the other setters, this needs a view with this id in the created content view;
     * otherwise findView returns null and the call throws.
     */
    public GCDialogNew setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public GCDialogNew setImageRes(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public GCDialogNew closeDialog() {
        // super.dismiss() closes the window without the GCDialogInterf onDismiss callback;
        // cancel() then runs the Dialog cancel path.
        super.dismiss();
        cancel();
        return this;
    }

    @Override
    public void dismiss() {
        // Every dismissal through this method, including the one inside flashLayout, reports
        // onDismiss.
        super.dismiss();
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    public int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            // Reads the resource id from the internal R$dimen class by reflection and converts it
            // to pixels; any failure leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            statusHeight = getContext().getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    // 设置布局后先显示再关闭一次
    public GCDialogNew flashLayout(int layoutId) {
        // Showing once forces onCreate to run with this layout, and the dismiss that follows hides
        // it again. A listener set beforehand therefore receives both onConfirm and onDismiss.
        this.layoutId = layoutId;
        show();
        dismiss();
        return this;
    }

    public GCDialogNew dismissDelayed(final int dismissTime) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; dismissTime is in milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity owner = getOwnerActivity();
                // Without an owner activity, the dismiss runs directly on the handler's thread.
                if (owner == null) {
                    dismiss();
                    return;
                }
                owner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }, dismissTime);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // This runs at first creation, so it overrides an earlier
        // setCanceledOnTouchOutsideEnabled(true) made before the dialog was shown.
        setCanceledOnTouchOutside(false);
        adjustWindowSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While interception is on, the back key is consumed even with no listener set, so back
        // does not close the dialog.
        if (backKeyEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressListener != null) {
                backPressListener.onBack(context);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cancel listener is only notified here; since onCreate turned off outside-touch
        // cancelling, the dialog is not closed by this.
        if (isTouchOutside(getContext(), event)) {
            if (cancelListener != null) {
                cancelListener.onCanceledOnTouchOutside();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
        if (dialogListener != null) {
            dialogListener.onConfirm();
        }
    }

    /**
     * 获取底部虚拟按键高度
     */
    public int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform dimen by name; a missing resource gives id 0 and the method
        // returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        LogUtils.log(TAG, "getNavigationBarHeight: " + result);
        return result;
    }

    public GCDialogNew setTextColor3(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public GCDialogNew setTextColorRes(int viewId, int colorResId) {
        TextView view = findView(viewId);
        view.setTextColor(context.getResources().getColor(colorResId));
        return this;
    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // Coordinates are relative to the dialog window, and a touch counts as outside only when
        // it lies past the bounds by more than the slop. With a slop of 32 and a width of 1080, x
        // = 1113 is outside but x = 1100 is not.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public GCDialogNew setCanceledOnTouchOutsideEnabled(final boolean cancel) {
        try {
            setCanceledOnTouchOutside(cancel);
            LayoutInflater inflater = getLayoutInflater();
            // A fresh copy of the layout is inflated only to read its root id, and the click
            // listener is then attached through findView to the view with that id in the shown
            // dialog. If the root has no id or no layout is set, the inflate or the lookup fails,
            // and the catch logs an error asking for a root id.
            View dialogContainer = inflater.inflate(layoutId, null);
            if (cancel) {
                setOnClickListener3(dialogContainer.getId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click on the root closes the dialog and then reports it as an
                        // outside-touch cancel.
                        dismiss();
                        if (cancelListener != null) {
                            cancelListener.onCanceledOnTouchOutside();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("GCDialog", "跟布局缺少ID,请在布局文件中给根布局加上ID");
        }
        return this;
    }

    public <TView extends View> TView findView(int viewId) {
        // A null lookup is stored but reads back as null, so a missing view is searched again on
        // the next call. The cast is unchecked, so a wrong target type fails where the caller uses
        // the result.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (TView) view;
    }

    public GCDialogNew setCancelOnTouchOutsideListener(CanceledOnTouchOutsideInterf cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public GCDialogNew setDialogListener(GCDialogInterf dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public GCDialogNew setBackPressListener(OnclickListener backPressListener) {
        // A null argument keeps any earlier listener but still turns on back-key interception.
        if (null != backPressListener) {
            this.backPressListener = backPressListener;
        }
        this.backKeyEnabled = true;
        return this;
    }

    public GCDialogNew setText3(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public GCDialogNew setImageUri(int viewId, Uri uri) {
        ImageView view = findView(viewId);
        view.setImageURI(uri);
        return this;
    }

    public GCDialogNew setBackgroundColor3(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public GCDialogNew setVisible(int viewId, boolean isVisible) {
        View view = findView(viewId);
        // Hidden views use GONE, so they also give up their layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public GCDialogNew setOnClickListener3(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public GCDialogNew setOnTouchListener3(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public GCDialogNew setOnLongClickListener3(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Receives the context given at construction when back is pressed with interception on.
     */
    public interface OnclickListener {
        void onBack(Context context);
    }
}
