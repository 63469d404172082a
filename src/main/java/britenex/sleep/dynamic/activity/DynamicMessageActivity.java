package britenex.sleep.dynamic.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.adapter.PagerFragmentAdapter;
import britenex.sleep.dynamic.fragment.DynamicMessageFragment;
import britenex.sleep.entity.DynamicUnreadModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Info: 社区消息Activity
 */
public class DynamicMessageActivity extends BaseActivity {
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_name )
    TextView titleName;
    @Bind(R.id.title_img1 )
    ImageView titleImg1;
    @Bind(R.id.title_img2)
    ImageView titleImg2;
    @Bind(R.id.title_text1 )
    TextView titleText1;
    @Bind(R.id.title_view )
    View titleView;
    @Bind(R.id.indicator)
    ScrollIndicatorView mIndicator;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.user_home)
    TextView mUserHome;

    private IndicatorViewPager indicatorPager;
    private String[] tabTitles;//Tab标题
    private Fragment[] fragments = new Fragment[2];
    boolean[] unreadFlags = new boolean[]{false, false};//是否有未读消息
    private boolean hasNewMessage = false;
    private DynamicUnreadModel unreadModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_msg);
        ButterKnife.bind(this);
        // BaseActivity.onCreate has already registered this screen with EventBus.

        titleText1.setVisibility(View.GONE);
        titleImg1.setVisibility(View.GONE);
        titleImg2.setVisibility(View.GONE);
        titleName.setText(getString(R.string.dynamic_message_title));
        titleView.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            hasNewMessage = getIntent().getExtras().getBoolean("dynamic_message_new", false);
            unreadModel = (DynamicUnreadModel) getIntent().getExtras().getSerializable("dynamic_unread_notice");
        }
        updateUnreadFlags();
        tabTitles = getResources().getStringArray(R.array.dynamic_message_tabs);
        mIndicator.setScrollBar(new LayoutBar(this, R.layout.layout_dynamic_box, ScrollBar.Gravity.BOTTOM_FLOAT));
        float minSize = 16.0F, maxSize = 17.6F;
        int normalColor = this.getResources().getColor(R.color.text_normal_color);
        int selectColor = this.getResources().getColor(R.color.theme_line_color);
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor, selectColor).setSize(maxSize, minSize));
        indicatorPager = new IndicatorViewPager(mIndicator, mViewPager);
        indicatorPager.setPageOffscreenLimit(1);
        fragments[0] = DynamicMessageFragment.newInstance(1);
        fragments[1] = DynamicMessageFragment.newInstance(2);
        indicatorPager.setAdapter(new PagerFragmentAdapter(DynamicMessageActivity.this, getSupportFragmentManager(), tabTitles, fragments));
        indicatorPager.setCurrentItem(0, false);
    }

    /**
     * Info: 更新是否有未读的消息
     */
    private void updateUnreadFlags() {

        if (unreadModel != null) {
            unreadFlags[0] = unreadModel.getDynamicNotReadNums() > 0;
            unreadFlags[1] = unreadModel.getDynamicThumbLogNotNums() > 0;
        } else {
            unreadFlags[0] = false;
            unreadFlags[1] = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        try {
            switch (eventBusMessage.getType()) {
                //更新未读的消息
                case 278:
                    unreadModel = (DynamicUnreadModel) eventBusMessage.getContent();
                    updateUnreadFlags();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }


    @OnClick({R.id.title_back, R.id.user_home })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
