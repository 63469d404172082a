package britenex.sleep.html;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import britenex.sleep.interf.H5ResultListener;
import britenex.sleep.interf.ResultListener;

public class Android2Js {
    // The page calls in on the WebView's own thread; the screens' handlers change views, so each
    // call runs on the main thread.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private H5ResultListener h5ResultListener;
    private ResultListener resultListener;
    private Context context;

    public Android2Js(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Each constructor leaves the listeners it does not take as null. The matching jump2Native
     * then falls back to a toast when a context was given.
     */
    public Android2Js(Context context, H5ResultListener h5ResultListener) {
        this.h5ResultListener = h5ResultListener;
        this.context = context;
    }

    public Android2Js(Context context, H5ResultListener h5ResultListener, ResultListener resultListener) {
        this.h5ResultListener = h5ResultListener;
        this.resultListener = resultListener;
        this.context = context;
    }

    /**
     * H5 call native method one
     */
    @JavascriptInterface
    public void jump2Native(String params) {
        mainHandler.post(() -> {
            if (resultListener != null) {
                resultListener.onResult(params);
            } else {
                // The fallback toast needs context, and only the two- and three-argument
                // constructors set it.
                Toast.makeText(context, "Extra_JS_call_one_parameter", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * H5 call native method two
     */
    @JavascriptInterface
    public void jump2Native(int params1, int params2) {
        mainHandler.post(() -> {
            if (h5ResultListener != null) {
                h5ResultListener.onResult(params1, params2);
            } else if (context != null) {
                Toast.makeText(context, "Extra_JS_call_two_parameter", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * H5 调用原生：method 为功能类型，data 为该功能的值
     */
    public interface JSCallback extends H5ResultListener {
        void onJsMessage(int method, int data);

        @Override
        default void onResult(int type, int data) {
            onJsMessage(type, data);
        }
    }

    /**
     * H5 页面上报的错误信息
     */
    public interface StackTraceCallback extends ResultListener {
        void onStackTraceMessage(String errorMessage);

        @Override
        default void onResult(String result) {
            onStackTraceMessage(result);
        }
    }
}
