/*
 * Sends an encrypted POST of a GraphQL string from an RxJava IO thread and hands the response text
 * to a JsonDataListener on the Android main thread. A request exception is turned into an empty
 * string, and onError also passes an empty string, so the listener never receives an exception.
 * Work starts in the constructor, and the Disposable given to onSubscribe is not kept.
 */
package britenex.sleep.async;

import android.content.Context;
import android.util.Log;

import britenex.sleep.async.interf.JsonDataListener;
import britenex.sleep.http.Https;

import com.example.common.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GqlQueryAsy{
    public GqlQueryAsy(Context context, String gql, JsonDataListener listener){
        // subscribeOn(Schedulers.io()) below puts this block on an IO thread whatever its place in
        // the chain, while observeOn moves the callbacks to the main thread.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            try {
                String data = Https.postEncrypted(context, gql, false);
                LogUtils.log("GqlQueryAsy", "" + data);
                e.onNext(data);
            } catch (Exception er) {
                // Failure is encoded as "", so listeners must treat an empty string as "no data".
                e.onNext("");
            }

        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        // Runs on the main thread because of observeOn, so the listener may touch
                        // views directly.
                        listener.onData(s);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d("initCache", "41" + e.getMessage());
                        listener.onData("");
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

}
