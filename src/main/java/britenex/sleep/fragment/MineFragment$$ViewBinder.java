/*
 * Wires MineFragment's annotated fields to the views of its inflated layout and routes eleven
 * clickable views to onViewClicked. bind looks up each view by its numeric id in source, casts it
 * to the field's declared type and stores it on target; views that also carry a click handler get
 * one of the numbered DebouncingOnClickListener subclasses, each of which calls
 * target.onViewClicked. unbind later sets every one of those fields back to null. ButterKnife.bind
 * and ButterKnife.unbind in MineFragment drive the two methods, so bind must run before any bound
 * field is read.
 */
package britenex.sleep.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // statusBarFix, navSex and titleView are declared as plain View in MineFragment, so the found
    // view is assigned directly without going through castView.
    view = finder.findRequiredView(source, 2131297117, "field 'statusBarFix'");
    target.statusBarFix = view;
    view = finder.findRequiredView(source, 2131297234, "field 'userCenterTop'");
    // castView returns the view typed as the receiving field's type, here LinearLayout; a layout
    // widget of another class makes it fail with an error naming this field instead of a bare
    // ClassCastException.
    target.userCenterTop = finder.castView(view, 2131297234, "field 'userCenterTop'");
    view = finder.findRequiredView(source, 2131296855, "field 'noLoginImg'");
    target.noLoginImg = finder.castView(view, 2131296855, "field 'noLoginImg'");
    view = finder.findRequiredView(source, 2131296839, "field 'navLoginReg'");
    target.navLoginReg = finder.castView(view, 2131296839, "field 'navLoginReg'");
    // The description names both the field and onViewClicked because this id serves both roles, so
    // a missing view reports that the click binding is lost as well.
    view = finder.findRequiredView(source, 2131296844, "field 'navUnLogin' and method 'onViewClicked'");
    target.navUnLogin = finder.castView(view, 2131296844, "field 'navUnLogin'");
    // The listener goes on the same View object just stored in navUnLogin. A new
    // MineFragment$$ViewBinder$N instance is made for each clickable view, numbered 1 to 11 in the
    // order they appear in this method, and every one calls target.onViewClicked, which tells the
    // views apart by id.
    view.setOnClickListener(new MineFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, 2131296845, "field 'navUserPhoto'");
    target.navUserPhoto = finder.castView(view, 2131296845, "field 'navUserPhoto'");
    view = finder.findRequiredView(source, 2131296847, "field 'navUserName'");
    target.navUserName = finder.castView(view, 2131296847, "field 'navUserName'");
    view = finder.findRequiredView(source, 2131296843, "field 'navSex'");
    target.navSex = view;
    view = finder.findRequiredView(source, 2131296840, "field 'navMasterAuthentication'");
    target.navMasterAuthentication = finder.castView(view, 2131296840, "field 'navMasterAuthentication'");
    view = finder.findRequiredView(source, 2131296841, "field 'navMasterAuthentication1'");
    target.navMasterAuthentication1 = finder.castView(view, 2131296841, "field 'navMasterAuthentication1'");
    view = finder.findRequiredView(source, 2131296831, "field 'navCityIco'");
    target.navCityIco = finder.castView(view, 2131296831, "field 'navCityIco'");
    view = finder.findRequiredView(source, 2131296830, "field 'navCity'");
    target.navCity = finder.castView(view, 2131296830, "field 'navCity'");
    view = finder.findRequiredView(source, 2131296829, "field 'navAge'");
    target.navAge = finder.castView(view, 2131296829, "field 'navAge'");
    view = finder.findRequiredView(source, 2131296842, "field 'navMessage'");
    target.navMessage = finder.castView(view, 2131296842, "field 'navMessage'");
    view = finder.findRequiredView(source, 2131296602, "field 'hua'");
    target.hua = finder.castView(view, 2131296602, "field 'hua'");
    view = finder.findRequiredView(source, 2131297224, "field 'tvUserMeritValue'");
    target.tvUserMeritValue = finder.castView(view, 2131297224, "field 'tvUserMeritValue'");
    view = finder.findRequiredView(source, 2131296846, "field 'navUserMeritLayout'");
    target.navUserMeritLayout = finder.castView(view, 2131296846, "field 'navUserMeritLayout'");
    view = finder.findRequiredView(source, 2131296848, "field 'navUserQrcode' and method 'onViewClicked'");
    target.navUserQrcode = finder.castView(view, 2131296848, "field 'navUserQrcode'");
    // From here on each clickable view follows the same find, cast, setOnClickListener sequence;
    // navUserQrcode gets listener 2.
    view.setOnClickListener(new MineFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, 2131296835, "field 'navIsLogin'");
    target.navIsLogin = finder.castView(view, 2131296835, "field 'navIsLogin'");
    view = finder.findRequiredView(source, 2131296833, "field 'navFocusCount'");
    target.navFocusCount = finder.castView(view, 2131296833, "field 'navFocusCount'");
    view = finder.findRequiredView(source, 2131296837, "field 'navLlFocusCount' and method 'onViewClicked'");
    target.navLlFocusCount = finder.castView(view, 2131296837, "field 'navLlFocusCount'");
    // The focus and fans containers get listeners 3 and 4; the count TextViews inside them,
    // navFocusCount and navFansCount, are bound as fields only and get no listener of their own.
    view.setOnClickListener(new MineFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, 2131296832, "field 'navFansCount'");
    target.navFansCount = finder.castView(view, 2131296832, "field 'navFansCount'");
    view = finder.findRequiredView(source, 2131296836, "field 'navLlFansCount' and method 'onViewClicked'");
    target.navLlFansCount = finder.castView(view, 2131296836, "field 'navLlFansCount'");
    view.setOnClickListener(new MineFragment$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, 2131297237, "field 'userDataDynamics'");
    target.userDataDynamics = finder.castView(view, 2131297237, "field 'userDataDynamics'");
    view = finder.findRequiredView(source, 2131297236, "field 'userDataDynamicLayout'");
    target.userDataDynamicLayout = finder.castView(view, 2131297236, "field 'userDataDynamicLayout'");
    view = finder.findRequiredView(source, 2131296834, "field 'navGongdeCount'");
    target.navGongdeCount = finder.castView(view, 2131296834, "field 'navGongdeCount'");
    // navLlGongdeCount is bound as a field only; its id is not in onViewClicked's id list, so no
    // listener is attached to it here.
    view = finder.findRequiredView(source, 2131296838, "field 'navLlGongdeCount'");
    target.navLlGongdeCount = finder.castView(view, 2131296838, "field 'navLlGongdeCount'");
    view = finder.findRequiredView(source, 2131297233, "field 'userCenterDataLayout'");
    target.userCenterDataLayout = finder.castView(view, 2131297233, "field 'userCenterDataLayout'");
    view = finder.findRequiredView(source, 2131296472, "field 'dynamicImg'");
    target.dynamicImg = finder.castView(view, 2131296472, "field 'dynamicImg'");
    view = finder.findRequiredView(source, 2131296490, "field 'dynamicRecordLayout' and method 'onViewClicked'");
    target.dynamicRecordLayout = finder.castView(view, 2131296490, "field 'dynamicRecordLayout'");
    // Listeners 5 to 11 go on the row layouts for dynamic, play record, meditation, online, help,
    // safe and setting, in that order; the icon ImageView bound just before each row gets no
    // listener.
    view.setOnClickListener(new MineFragment$$ViewBinder$5(this, target));
    view = finder.findRequiredView(source, 2131296954, "field 'playRecordImg'");
    target.playRecordImg = finder.castView(view, 2131296954, "field 'playRecordImg'");
    view = finder.findRequiredView(source, 2131296955, "field 'playRecordLayout' and method 'onViewClicked'");
    target.playRecordLayout = finder.castView(view, 2131296955, "field 'playRecordLayout'");
    view.setOnClickListener(new MineFragment$$ViewBinder$6(this, target));
    view = finder.findRequiredView(source, 2131296796, "field 'meditationImg'");
    target.meditationImg = finder.castView(view, 2131296796, "field 'meditationImg'");
    view = finder.findRequiredView(source, 2131296798, "field 'meditationLayout' and method 'onViewClicked'");
    target.meditationLayout = finder.castView(view, 2131296798, "field 'meditationLayout'");
    view.setOnClickListener(new MineFragment$$ViewBinder$7(this, target));
    view = finder.findRequiredView(source, 2131296862, "field 'onlineImg'");
    target.onlineImg = finder.castView(view, 2131296862, "field 'onlineImg'");
    view = finder.findRequiredView(source, 2131296863, "field 'onlineLayout' and method 'onViewClicked'");
    target.onlineLayout = finder.castView(view, 2131296863, "field 'onlineLayout'");
    view.setOnClickListener(new MineFragment$$ViewBinder$8(this, target));
    view = finder.findRequiredView(source, 2131296598, "field 'helpImg'");
    target.helpImg = finder.castView(view, 2131296598, "field 'helpImg'");
    view = finder.findRequiredView(source, 2131296599, "field 'helpLayout' and method 'onViewClicked'");
    target.helpLayout = finder.castView(view, 2131296599, "field 'helpLayout'");
    view.setOnClickListener(new MineFragment$$ViewBinder$9(this, target));
    view = finder.findRequiredView(source, 2131297032, "field 'safeImg'");
    target.safeImg = finder.castView(view, 2131297032, "field 'safeImg'");
    view = finder.findRequiredView(source, 2131297033, "field 'safeLayout' and method 'onViewClicked'");
    target.safeLayout = finder.castView(view, 2131297033, "field 'safeLayout'");
    view.setOnClickListener(new MineFragment$$ViewBinder$10(this, target));
    view = finder.findRequiredView(source, 2131297067, "field 'setImg'");
    target.setImg = finder.castView(view, 2131297067, "field 'setImg'");
    view = finder.findRequiredView(source, 2131297076, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = finder.castView(view, 2131297076, "field 'settingLayout'");
    view.setOnClickListener(new MineFragment$$ViewBinder$11(this, target));
    view = finder.findRequiredView(source, 2131297003, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, 2131297003, "field 'relativeLayout'");
    view = finder.findRequiredView(source, 2131297201, "field 'titleName'");
    target.titleName = finder.castView(view, 2131297201, "field 'titleName'");
    view = finder.findRequiredView(source, 2131297205, "field 'titleView'");
    // titleView is the last lookup; once it returns, every field that unbind clears has been
    // assigned.
    target.titleView = view;
  }

  @Override
  public void unbind(T target) {
    target.statusBarFix = null;
    target.userCenterTop = null;
    target.noLoginImg = null;
    target.navLoginReg = null;
    target.navUnLogin = null;
    target.navUserPhoto = null;
    target.navUserName = null;
    target.navSex = null;
    target.navMasterAuthentication = null;
    target.navMasterAuthentication1 = null;
    target.navCityIco = null;
    target.navCity = null;
    target.navAge = null;
    target.navMessage = null;
    target.hua = null;
    target.tvUserMeritValue = null;
    target.navUserMeritLayout = null;
    target.navUserQrcode = null;
    target.navIsLogin = null;
    target.navFocusCount = null;
    target.navLlFocusCount = null;
    target.navFansCount = null;
    target.navLlFansCount = null;
    target.userDataDynamics = null;
    target.userDataDynamicLayout = null;
    target.navGongdeCount = null;
    target.navLlGongdeCount = null;
    target.userCenterDataLayout = null;
    target.dynamicImg = null;
    target.dynamicRecordLayout = null;
    target.playRecordImg = null;
    target.playRecordLayout = null;
    target.meditationImg = null;
    target.meditationLayout = null;
    target.onlineImg = null;
    target.onlineLayout = null;
    target.helpImg = null;
    target.helpLayout = null;
    target.safeImg = null;
    target.safeLayout = null;
    target.setImg = null;
    target.settingLayout = null;
    target.relativeLayout = null;
    target.titleName = null;
    target.titleView = null;
  }
}
