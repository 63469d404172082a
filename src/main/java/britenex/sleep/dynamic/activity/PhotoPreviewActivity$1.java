package britenex.sleep.dynamic.activity;

import britenex.sleep.dynamic.media.model.MediasItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<MediasItem> for Gson, which a plain List.class cannot express.
 */
class PhotoPreviewActivity$1 extends TypeToken<List<MediasItem>> {
  final PhotoPreviewActivity activity;

  PhotoPreviewActivity$1(PhotoPreviewActivity photoPreviewActivity) {
    this.activity = photoPreviewActivity;
  }
}
