package britenex.sleep.dynamic.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

class PhotoPreviewActivity$2 implements ViewPager.OnPageChangeListener {
  final PhotoPreviewActivity activity;

  PhotoPreviewActivity$2(PhotoPreviewActivity photoPreviewActivity) {
    this.activity = photoPreviewActivity;
  }

  public void onPageScrolled(int i, float v, int i1) {
  }

  /**
   * Highlights only the dot at the selected index and resets all others. This assumes dotViews is
   * indexed the same way as the pages.
   */
  public void onPageSelected(int i) {
    int j = 0;
    while (j < this.activity.dotViews.size()) {
      if (j == i) {
        ((View)this.activity.dotViews.get(i)).setBackgroundResource(2131231169);
      } else {
        ((View)this.activity.dotViews.get(j)).setBackgroundResource(2131231168);
      }
      j++;
    }
  }

  public void onPageScrollStateChanged(int i) {
  }
}
