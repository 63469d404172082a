/*
 * Photo presenter: load, refresh, cancel, expose the photos and handle one being selected.
 */
package britenex.sleep.album.interf;

import android.app.Activity;

import britenex.sleep.dynamic.media.model.MediasItem;

import java.util.List;

public interface IPhotoP {

    void loadData();

    void refresh();

    void cancel();

    List<MediasItem> getPhotos();

    void onPhotoSelected(Activity activity, MediasItem mediasItem);
}
