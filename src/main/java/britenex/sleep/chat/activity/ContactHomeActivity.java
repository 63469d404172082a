/*
 * Contact screen showing three FollowFansFriendFragment pages, indexes 0, 1 and 2, for one user
 * code, paged by a ViewPager with a scroll indicator. The user code and starting page come from
 * the intent extras "user_code" and "contact_position". When no code is given, the logged-in
 * user's code is used; when there is no logged-in user, the activity finishes. Extra title-bar
 * items are hidden, and the back arrow and the title both close the screen.
 */
package britenex.sleep.chat.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.PagerFragmentAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.chat.fragment.FollowFansFriendFragment;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.manage.ViewPagerManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class ContactHomeActivity extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;
    @Bind(R.id.view_pager)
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
    private String userCode = "";
    private Fragment[] fragments;
    private String[] titles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_home);
        // Must run before the annotated fields are touched below.
        ButterKnife.bind(this);

        //标题功能隐藏
        mTitleImg1.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        //设置标题
        mTitleName.setText(getString(R.string.chat378));
        int pagePosition =0;
        // With no extras, userCode stays empty and page 0 is shown.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            userCode = getIntent().getExtras().getString("user_code", "");
            pagePosition = getIntent().getExtras().getInt("contact_position",0);
        }
        if(TextUtils.isEmpty(userCode)){
            if(UserInfo.isLogin()){
                userCode=MainApplication.userInfo.getCode();
            }else {
                // finish does not end onCreate, so the pages below are still built with an empty
                // user code.
                finish();
            }
        }
        // Titles are matched to fragments by index, so the array must list the three pages in this
        // order.
        titles=getResources().getStringArray(R.array.contact_home_menu);
        fragments = new Fragment[3];
        fragments[0] = FollowFansFriendFragment.newInstance(0,userCode);
        fragments[1] = FollowFansFriendFragment.newInstance(1,userCode);
        fragments[2] = FollowFansFriendFragment.newInstance(2,userCode);

        PagerFragmentAdapter contactAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        ViewPagerManage viewPagerManage=new ViewPagerManage();
        // pagePosition picks the page shown first, so "contact_position" 2 opens on the fragment
        // built with index 2.
        viewPagerManage.setupIndicatorPager(this,mViewPager,mTitleIndicator, contactAdapter,pagePosition,4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    /**
     * title_img1 and title_text1 are routed here too but have no case, so their clicks do nothing;
     * they are hidden in onCreate anyway.
     */
    @OnClick({R.id.title_back, R.id.title_img1, R.id.title_text1, R.id.title_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_name:
                finish();
                break;

        }
    }
}
