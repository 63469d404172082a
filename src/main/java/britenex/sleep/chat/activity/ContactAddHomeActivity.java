/*
 * Hosts the add-contacts screen. onCreate inflates the layout, binds views with ButterKnife, sets
 * up a title bar that shows only the back button, title image and name, and then picks a user
 * code. The code comes from the "user_code" intent extra, or else from the logged-in user. Without
 * either the activity finishes. Only the back button acts on clicks.
 */
package britenex.sleep.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.MainApplication;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class ContactAddHomeActivity extends BaseActivity {


    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;
    @Bind(R.id.contact_add_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.app_title_layout)
    RelativeLayout mAppTitleLayout;
    @Bind(R.id.title_indicator)
    ScrollIndicatorView mTitleIndicator;
    @Bind(R.id.indicator_line)
    View mIndicatorLine;
    // 用户code
    private String userCode = "";
    private Fragment[] fragments;
    private String[] tabTitles;

    /**
     * getExtras can be null even with an intent present, so both are checked. The empty default
     * leaves userCode as "" when the extra is absent.
     */
    private void loadUserCode(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            userCode = getIntent().getExtras().getString("user_code", "");
        }
        if (TextUtils.isEmpty(userCode)){
            if (UserInfo.isLogin()){
                userCode=MainApplication.userInfo.getCode();
            }else{
                // finish() only requests the close; onCreate goes on and still runs initEvents.
                finish();
            }
        }
    }

    /**
     * Runs after ButterKnife.bind, because it uses the bound fields, which are null before then.
     */
    private void initTitleBar(){
        mTitleImg1.setImageResource(R.drawable.contact_add_title_img);
        mTitleView.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleName.setText(getString(R.string.add_contacts_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, or the required views are not found and binding
        // throws.
        setContentView(R.layout.activity_contact_add_home);
        ButterKnife.bind(this);
        initTitleBar();
        loadUserCode();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references once the activity is destroyed.
        ButterKnife.unbind(this);
    }


    /**
     * All three bound title views route here, but only title_back has a case; clicks on the others
     * reach default and do nothing.
     */
    @OnClick({R.id.title_back, R.id.title_img1, R.id.title_text1})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            default:break;
        }
    }

    private void initEvents() {
    }
}
