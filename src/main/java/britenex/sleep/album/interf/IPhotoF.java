/*
 * View callback that receives the list of photos to display.
 */
package britenex.sleep.album.interf;

import britenex.sleep.dynamic.media.model.MediasItem;

import java.util.List;

public interface IPhotoF {

    void showPhotos(List<MediasItem> list);
}
