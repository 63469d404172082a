package britenex.sleep.dynamic.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for one page image. The progress bar changes only once the image is ready.
 */
class PhotoPreviewActivity$ImagesPagerAdapter$1 extends DrawableImageViewTarget {
  final PhotoPreviewActivity$ImagesPagerAdapter adapter;
  final ProgressBar progress;

  PhotoPreviewActivity$ImagesPagerAdapter$1(PhotoPreviewActivity$ImagesPagerAdapter adapter, ImageView imageView, ProgressBar progressBar) {
    super(imageView);
    this.adapter = adapter;
    this.progress = progressBar;
  }

  @Override
  public final void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
    super.onResourceReady(resource, animation);
    // A load that never succeeds leaves the progress bar as it was.
    this.progress.setVisibility(8);
  }
}
