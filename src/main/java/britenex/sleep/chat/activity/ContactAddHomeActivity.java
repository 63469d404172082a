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


    @Bind(R.id.Xw)
    ImageView mTitleBack;
    @Bind(R.id._w)
    ImageView mTitleImg1;
    @Bind(R.id.gx)
    TextView mTitleText1;
    @Bind(R.id.lx)
    View mTitleView;
    @Bind(R.id.Rd)
    ViewPager mViewPager;
    @Bind(R.id.dx)
    TextView mTitleName;
    @Bind(R.id.ax)
    ImageView mTitleImg2;
    @Bind(R.id.Eb)
    RelativeLayout mAppTitleLayout;
    @Bind(R.id.yi)
    ScrollIndicatorView mTitleIndicator;
    @Bind(R.id.Ai)
    View mIndicatorLine;
    // 用户code
    private String userCode = "";
    private Fragment[] fragments;
    private String[] tabTitles;

    /**
     * The "user_code" extra wins. If it is missing or empty, the logged-in user's code is used;
     * with no login the screen finishes.
     */
    private void loadUserCode(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            userCode = getIntent().getExtras().getString("user_code", "");
        }
        if (TextUtils.isEmpty(userCode)){
            if (UserInfo.isLogin()){
                userCode=MainApplication.userInfo.getCode();
            }else{
                // finish() does not return from onCreate, so initEvents still runs after it.
                finish();
            }
        }
    }

    private void initTitleBar(){
        mTitleImg1.setImageResource(R.drawable.Bj);
        mTitleView.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleName.setText(getString(R.string.ec));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the ids exist, and precede initTitleBar, which
        // uses the bound views.
        setContentView(R.layout.E);
        ButterKnife.bind(this);
        initTitleBar();
        loadUserCode();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; nothing may touch them after this.
        ButterKnife.unbind(this);
    }


    /**
     * All three ids are routed here, but only the back button (Xw) acts. The other two ids do
     * nothing.
     */
    @OnClick({R.id.Xw, R.id._w, R.id.gx})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.Xw:
                finish();
                break;
            default:break;
        }
    }

    private void initEvents() {
    }
}
