/*
 * Presenter base that holds a Context until detach() clears it, and shows toasts only while that
 * context is still held.
 */
package britenex.sleep.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.common.LogUtils;

public class BasePresenter {
   /**
    * Evaluates to "BASEPRESENTER". The constructor sets it again to the same value.
    */
   protected static String TAG = BasePresenter.class.getSimpleName().toString().toUpperCase();
   protected Context context;
   public BasePresenter(Context context){
    TAG = BasePresenter.class.getSimpleName().toString().toUpperCase();
    this.context = context;
}
public void detach() {
    // After detach, showToast returns without showing anything, because the context is null.
    context = null;
}

    /**
     * 显示Toast
     *
     * @param message  信息
     * @param duration 显示时间
     */
    protected void showToast(String message, int duration) {
        try {
            // An empty message is logged and dropped, and so is any call after detach.
            if (TextUtils.isEmpty(message)) {
                LogUtils.error(TAG, "toast内容不能为空!!!!!");
                return;
            }
            if(context==null){
                return;
            }
            Toast.makeText(context, message, duration).show();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * 显示Toast
     * @param toastStr toast内容
     */
    protected void showShortToast(String toastStr){
        try{
            // Uses Toast.LENGTH_SHORT; any exception is logged and not rethrown.
            showToast(toastStr,Toast.LENGTH_SHORT);
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }
    }
}
