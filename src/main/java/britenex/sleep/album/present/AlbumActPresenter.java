/*
 * Scans the device's images into the shared AlbumHelper singleton on a background thread, then
 * tells the view to refresh; albums read from AlbumHelper before postAlbumRefresh arrives may not
 * be loaded yet.
 */
package britenex.sleep.album.present;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.album.helper.AlbumHelper;
import britenex.sleep.album.interf.IAlbumActivityF;

/**
 * Loads the device's images and albums into AlbumHelper off the main thread, then tells the view.
 */
public class AlbumActPresenter {

    private final Context context;
    private final IAlbumActivityF view;

    public AlbumActPresenter(Context context, IAlbumActivityF view) {
        this.context = context;
        this.view = view;
    }

    public void load() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                AlbumHelper.getInstance().initContext(context).getImageBuckets();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread after doInBackground returns, so the view
                // may update its widgets here.
                view.postAlbumRefresh();
            }
        }.execute();
    }
}
