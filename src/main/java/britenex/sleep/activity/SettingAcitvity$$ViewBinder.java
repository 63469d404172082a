/*
 * Connects the views of the settings layout to the fields of SettingAcitvity and sends their
 * clicks to its single onClick method. bind looks up each id in the given source, casts the view
 * to the field's widget type and stores it. For tappable ids it also attaches a debouncing
 * listener that passes the clicked view to target.onClick. unbind later clears the same fields,
 * and bind must run after the layout has been set as content view, because every lookup here is
 * required.
 */
package britenex.sleep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife finds this class from the target's class name plus the $$ViewBinder suffix when
 * ButterKnife.bind or ButterKnife.unbind is called with a SettingAcitvity.
 */
public class SettingAcitvity$$ViewBinder<T extends SettingAcitvity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind; source is the object the finder searches, here the activity whose
     * content view is already inflated.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each id that needs both a field and a click listener, so the view found for
        // the field is the one that gets the listener.
        View view;
        // The description string only goes into the exception message that findRequiredView throws
        // when the id is absent from the layout.
        view = (View) finder.findRequiredView(source, R.id.setting_quit, "field 'mSettingQuit' and method 'onClick'");
        // castView fails with the field name in its message if the layout declares a widget of
        // another type under this id.
        target.mSettingQuit = (TextView) finder.castView(view, R.id.setting_quit, "field 'mSettingQuit'");
        // ButterKnife's DebouncingOnClickListener drops a second click on any debounced view that
        // arrives before its posted re-enable runs on the main thread, so a fast double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method forwards to the same target.onClick, which chooses
                // its action by the clicked view's id.
                target.onClick(p0);
            }
        });
        // Views with a field but no listener are found and cast in one expression, without going
        // through the shared view variable.
        target.tv_cache_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'tv_cache_size'"), R.id.tv_cache_size, "field 'tv_cache_size'");
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
        target.mTitleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title text is clickable as well; onClick counts these taps to decide between
        // finishing the activity and reporting the last crash.
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName' and method 'onClick'");
        target.mTitleName = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTitleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img_1, "field 'mTitleImg1'"), R.id.title_img_1, "field 'mTitleImg1'");
        target.mTitleImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img_2, "field 'mTitleImg2'"), R.id.title_img_2, "field 'mTitleImg2'");
        target.mTitleText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text_1, "field 'mTitleText1'"), R.id.title_text_1, "field 'mTitleText1'");
        // Stored as a plain View, so unlike the other fields it needs no cast.
        target.mTitleView = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.setting_chat, "field 'mSettingChat' and method 'onClick'");
        target.mSettingChat = (LinearLayout) finder.castView(view, R.id.setting_chat, "field 'mSettingChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_kefu, "field 'mSettingKefu' and method 'onClick'");
        target.mSettingKefu = (LinearLayout) finder.castView(view, R.id.setting_kefu, "field 'mSettingKefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_update, "field 'mSettingUpdate' and method 'onClick'");
        target.mSettingUpdate = (LinearLayout) finder.castView(view, R.id.setting_update, "field 'mSettingUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_clear, "field 'mSettingClear' and method 'onClick'");
        target.mSettingClear = (LinearLayout) finder.castView(view, R.id.setting_clear, "field 'mSettingClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_about, "field 'mSettingAbout' and method 'onClick'");
        target.mSettingAbout = (LinearLayout) finder.castView(view, R.id.setting_about, "field 'mSettingAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_music_time, "field 'mSettingMusicTime' and method 'onClick'");
        target.mSettingMusicTime = (LinearLayout) finder.castView(view, R.id.setting_music_time, "field 'mSettingMusicTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Target of both the countdown events and the saved timer value that the activity writes
        // into it.
        target.mTimeTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tip, "field 'mTimeTip'"), R.id.time_tip, "field 'mTimeTip'");
        view = (View) finder.findRequiredView(source, R.id.setting_weixin, "field 'mSettingWeixin' and method 'onClick'");
        target.mSettingWeixin = (LinearLayout) finder.castView(view, R.id.setting_weixin, "field 'mSettingWeixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title bar container is bound only as a field; nothing in the activity shown attaches
        // behaviour to it.
        target.mAppTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_title_layout, "field 'mAppTitleLayout'"), R.id.app_title_layout, "field 'mAppTitleLayout'");
        target.mLittleTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.little_tip, "field 'mLittleTip'"), R.id.little_tip, "field 'mLittleTip'");
        view = (View) finder.findRequiredView(source, R.id.setting_little, "field 'mSettingLittle' and method 'onClick'");
        target.mSettingLittle = (LinearLayout) finder.castView(view, R.id.setting_little, "field 'mSettingLittle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.language_layout, "field 'mLanguageLayout' and method 'onClick'");
        target.mLanguageLayout = (LinearLayout) finder.castView(view, R.id.language_layout, "field 'mLanguageLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_size_layout, "field 'mTextSizeLayout' and method 'onClick'");
        target.mTextSizeLayout = (LinearLayout) finder.castView(view, R.id.text_size_layout, "field 'mTextSizeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text that onResume sets from the saved bell_drum flag.
        target.bellDrumTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bell_drum_tip, "field 'bellDrumTip'"), R.id.bell_drum_tip, "field 'bellDrumTip'");
        view = (View) finder.findRequiredView(source, R.id.setting_bell_drum, "field 'settingBellDrum' and method 'onClick'");
        target.settingBellDrum = (LinearLayout) finder.castView(view, R.id.setting_bell_drum, "field 'settingBellDrum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.land_download, "field 'landDownloadLayout' and method 'onClick'");
        target.landDownloadLayout = (LinearLayout) finder.castView(view, R.id.land_download, "field 'landDownloadLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the text of the address row is bound as a field; the row itself, found next, gets a
        // listener and no field.
        target.settingAddressTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.setting_address_tip, "field 'settingAddressTip'"), R.id.setting_address_tip, "field 'settingAddressTip'");
        // The five ids from here to the end of bind get only a listener. unbind therefore has
        // nothing of theirs to clear, but they are still required, so a layout without one of them
        // makes bind throw.
        view = (View) finder.findRequiredView(source, R.id.address_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_privacy_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scroll container itself is clickable; onClick uses a tap on it to send logged-out
        // users to the login screen.
        view = (View) finder.findRequiredView(source, R.id.scroll_view, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same 25 fields that bind assigns, so the activity holds no view references after
     * unbind. The click listeners are left on the views and still capture the target.
     */
    @Override
    public void unbind(T target) {
        // Order matches the assignments in bind; a new field added there needs a matching null
        // here.
        target.mSettingQuit = null;
        target.tv_cache_size = null;
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
        target.mSettingChat = null;
        target.mSettingKefu = null;
        target.mSettingUpdate = null;
        target.mSettingClear = null;
        target.mSettingAbout = null;
        target.mSettingMusicTime = null;
        target.mTimeTip = null;
        target.mSettingWeixin = null;
        target.mAppTitleLayout = null;
        target.mLittleTip = null;
        target.mSettingLittle = null;
        target.mLanguageLayout = null;
        target.mTextSizeLayout = null;
        target.bellDrumTip = null;
        target.settingBellDrum = null;
        target.landDownloadLayout = null;
        target.settingAddressTip = null;
    }
}
