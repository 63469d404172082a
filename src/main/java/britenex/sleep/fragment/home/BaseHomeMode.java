/*
 * Base for the home-screen sections. It keeps the Context passed to the constructor and the error
 * and failure callbacks that subclasses forward to their requests, and onDestroy clears the
 * Context.
 */
package britenex.sleep.fragment.home;

import android.content.Context;

import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;

public abstract class BaseHomeMode implements IHomeMode {
    protected Context context;
    protected IError errorCallback;
    protected IFailure failureCallback;

    public BaseHomeMode(Context context) {
        this.context = context;
    }

    /**
     * Subclasses read the callback fields when a request starts, so set them before loadData or
     * onShow; callbacks never set are passed on as null.
     */
    public void setErrorCallback(IError errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void onDestroy() {
        context = null;
    }

    public void setFailureCallback(IFailure failureCallback) {
        this.failureCallback = failureCallback;
    }
}
