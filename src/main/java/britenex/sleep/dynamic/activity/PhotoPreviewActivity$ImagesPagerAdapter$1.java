package britenex.sleep.dynamic.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide target for one page image. The progress bar changes only once the image is ready.
 */
class PhotoPreviewActivity$ImagesPagerAdapter$1 extends GlideDrawableImageViewTarget {
  final PhotoPreviewActivity$ImagesPagerAdapter adapter;
  final ProgressBar progress;

  PhotoPreviewActivity$ImagesPagerAdapter$1(PhotoPreviewActivity$ImagesPagerAdapter adapter, ImageView imageView, ProgressBar progressBar) {
    super(imageView);
    this.adapter = adapter;
    this.progress = progressBar;
  }

  @Override
  public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
    super.onResourceReady(resource, animation);
    // A load that never succeeds leaves the progress bar as it was.
    this.progress.setVisibility(8);
  }
}
