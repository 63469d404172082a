/*
 * Constructing it starts a GqlQueryAsy request built by GqlRequest.j() and hands the reply string
 * to the listener's a method. When TextUtils.a(str) is true, or an exception is caught, the
 * listener gets "Error". Any other reply gets an empty string.
 */
package britenex.sleep.async;

import android.content.Context;

import britenex.sleep.async.interf.OnGetDataListener;
import britenex.sleep.common.TextUtils;
import britenex.sleep.http.GqlRequest;

public class InfoConfigAsync {
    public  InfoConfigAsync(Context c, final OnGetDataListener listener){
        GqlQueryAsy gqlQueryAsy=new GqlQueryAsy(c,GqlRequest.j(),
                str -> {
                    if (TextUtils.a(str)) {
                        if (listener != null) {
                            listener.a("Error");
                        }
                        return;
                    }
                    try {
                        if (listener!=null){
                            listener.a("");
                        }
                    }catch (Exception e){
                        listener.a("Error");
                        e.printStackTrace();
                    }
                });
    }
}
