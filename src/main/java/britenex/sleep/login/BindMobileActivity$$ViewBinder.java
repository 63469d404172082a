/*
 * Binds BindMobileActivity's views by id into its fields. Clicks on the title back and name,
 * clear, send-message, password-show, protocol and commit views all go to the single
 * onViewClicked(View), which must tell them apart by the view it gets. Lookups are required, so
 * bind fails with the quoted field name as soon as one view is missing; it must therefore run
 * after the layout holding them exists. unbind nulls each field that bind set. The target's fields
 * must not be private, because this class assigns them directly.
 */
package britenex.sleep.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be BindMobileActivity or a subclass; every field is reached through it.
 */
public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so each such view is
        // looked up only once.
        View view;
        // findRequiredView fails with the quoted description if the view is absent from the
        // layout. The same number is given to castView so a type mismatch reports the same field.
        view = finder.findRequiredView(source, 2131297194, "field \'mTitleBack\' and method \'onViewClicked\'");
        target.mTitleBack = finder.castView(view, 2131297194, "field \'mTitleBack\'");
        // The debouncing listener drops a second click that arrives before the first has been
        // dispatched. This keeps a double tap from starting two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Passes the clicked view itself, which lets onViewClicked tell the views apart.
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, 2131297201, "field \'mTitleName\' and method \'onViewClicked\'");
        target.mTitleName = finder.castView(view, 2131297201, "field \'mTitleName\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one expression, without the shared
        // local.
        target.mTitleImg1 = finder.castView(finder.findRequiredView(source, 2131297197, "field \'mTitleImg1\'"), 2131297197, "field \'mTitleImg1\'");
        target.mTitleImg2 = finder.castView(finder.findRequiredView(source, 2131297198, "field \'mTitleImg2\'"), 2131297198, "field \'mTitleImg2\'");
        target.mTitleText1 = finder.castView(finder.findRequiredView(source, 2131297204, "field \'mTitleText1\'"), 2131297204, "field \'mTitleText1\'");
        // View fields need no cast, because findRequiredView already returns a View.
        target.mTitleView = finder.findRequiredView(source, 2131297205, "field \'mTitleView\'");
        target.mRegisterLogo = finder.castView(finder.findRequiredView(source, 2131296988, "field \'mRegisterLogo\'"), 2131296988, "field \'mRegisterLogo\'");
        target.mRegisterPhone = finder.castView(finder.findRequiredView(source, 2131296994, "field \'mRegisterPhone\'"), 2131296994, "field \'mRegisterPhone\'");
        // The clear button follows the title pattern: one lookup feeds both the field and the
        // listener.
        view = finder.findRequiredView(source, 2131296985, "field \'mRegisterClear\' and method \'onViewClicked\'");
        target.mRegisterClear = finder.castView(view, 2131296985, "field \'mRegisterClear\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRegisterView1 to mRegisterView3 stay plain Views and, like mTitleView, skip the cast.
        target.mRegisterView1 = finder.findRequiredView(source, 2131296999, "field \'mRegisterView1\'");
        target.mRegisterCode = finder.castView(finder.findRequiredView(source, 2131296986, "field \'mRegisterCode\'"), 2131296986, "field \'mRegisterCode\'");
        view = finder.findRequiredView(source, 2131296998, "field \'mRegisterSendmsg\' and method \'onViewClicked\'");
        target.mRegisterSendmsg = finder.castView(view, 2131296998, "field \'mRegisterSendmsg\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRegisterView2 = finder.findRequiredView(source, 2131297000, "field \'mRegisterView2\'");
        target.mRegisterPwd = finder.castView(finder.findRequiredView(source, 2131296996, "field \'mRegisterPwd\'"), 2131296996, "field \'mRegisterPwd\'");
        // The password-show toggle also routes through onViewClicked, like the other buttons.
        view = finder.findRequiredView(source, 2131296997, "field \'mRegisterPwdshow\' and method \'onViewClicked\'");
        target.mRegisterPwdshow = finder.castView(view, 2131296997, "field \'mRegisterPwdshow\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRegisterView3 = finder.findRequiredView(source, 2131297001, "field \'mRegisterView3\'");
        view = finder.findRequiredView(source, 2131296995, "field \'mRegisterProtocol\' and method \'onViewClicked\'");
        target.mRegisterProtocol = finder.castView(view, 2131296995, "field \'mRegisterProtocol\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, 2131296987, "field \'mRegisterCommit\' and method \'onViewClicked\'");
        target.mRegisterCommit = finder.castView(view, 2131296987, "field \'mRegisterCommit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bindings run in order, so when several views are missing only the first one is reported.
        target.mRegisterMainview = finder.castView(finder.findRequiredView(source, 2131296989, "field \'mRegisterMainview\'"), 2131296989, "field \'mRegisterMainview\'");
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled in the same order bind set them, so any later use of them in the
        // activity meets null. The click listeners stay set on the views.
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
        target.mRegisterLogo = null;
        target.mRegisterPhone = null;
        target.mRegisterClear = null;
        target.mRegisterView1 = null;
        target.mRegisterCode = null;
        target.mRegisterSendmsg = null;
        target.mRegisterView2 = null;
        target.mRegisterPwd = null;
        target.mRegisterPwdshow = null;
        target.mRegisterView3 = null;
        target.mRegisterProtocol = null;
        target.mRegisterCommit = null;
        target.mRegisterMainview = null;
    }
}
