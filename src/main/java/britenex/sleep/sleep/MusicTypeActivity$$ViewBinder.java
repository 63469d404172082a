/*
 * Connects the views of the music-category layout to the fields of a MusicTypeActivity and routes
 * four of them to its click handler. bind looks up each required view by id in the source, casts
 * it to the field's type and stores it in the target; close, play, back and title views also get a
 * click listener. unbind clears the same thirteen fields, so it only makes sense after bind.
 */
package britenex.sleep.sleep;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * T is bounded by MusicTypeActivity so the assignments below can reach that class's
 * package-visible fields directly.
 */
public class MusicTypeActivity$$ViewBinder<T extends MusicTypeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, because that view is used
    // twice.
    View view;
    // The description string is only used in the error message ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    // The debouncing listener filters out rapid repeated clicks before passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    target.viewPage = finder.castView(finder.findRequiredView(source, R.id.view_page, "field 'viewPage'"), R.id.view_page, "field 'viewPage'");
    target.magicIndicator = finder.castView(finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.music_btn, "field 'musicBtn' and method 'onViewClicked'");
    target.musicBtn = finder.castView(view, R.id.music_btn, "field 'musicBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerProgress = finder.castView(finder.findRequiredView(source, R.id.player_progress, "field 'playerProgress'"), R.id.player_progress, "field 'playerProgress'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName' and method 'onViewClicked'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleImg1 = finder.castView(finder.findRequiredView(source, R.id.title_img1, "field 'titleImg1'"), R.id.title_img1, "field 'titleImg1'");
    target.titleImg2 = finder.castView(finder.findRequiredView(source, R.id.title_img2, "field 'titleImg2'"), R.id.title_img2, "field 'titleImg2'");
    target.titleText1 = finder.castView(finder.findRequiredView(source, R.id.title_text1, "field 'titleText1'"), R.id.title_text1, "field 'titleText1'");
    // The field is a plain View, so the found view needs no cast.
    target.titleView = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.appTitleLayout = finder.castView(finder.findRequiredView(source, R.id.app_title_layout, "field 'appTitleLayout'"), R.id.app_title_layout, "field 'appTitleLayout'");
    target.soundContent = finder.castView(finder.findRequiredView(source, R.id.sound_content, "field 'soundContent'"), R.id.sound_content, "field 'soundContent'");
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind are not removed here; only the field references are dropped.
    target.closeImg = null;
    target.viewPage = null;
    target.magicIndicator = null;
    target.musicBtn = null;
    target.playerProgress = null;
    target.titleBack = null;
    target.titleName = null;
    target.titleImg1 = null;
    target.titleImg2 = null;
    target.titleText1 = null;
    target.titleView = null;
    target.appTitleLayout = null;
    target.soundContent = null;
  }
}
