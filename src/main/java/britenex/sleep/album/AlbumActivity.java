/*
 * Shows the "my album" screen as two swipeable tabs, photos first and albums second, below a back
 * button. onCreate binds the views, builds a pager adapter from matching fragment and title arrays
 * and links it to the scroll indicator. It then creates an AlbumActPresenter and calls load.
 * postAlbumRefresh, the IAlbumActivityF callback, posts an EventBus message with code 188.
 * onDestroy undoes the ButterKnife binding.
 */
package britenex.sleep.album;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.adapter.PagerFragmentAdapter;
import britenex.sleep.album.fragment.AlbumFragment;
import britenex.sleep.album.fragment.PhotoFragment;
import britenex.sleep.album.interf.IAlbumActivityF;
import britenex.sleep.album.present.AlbumActPresenter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.ViewPagerManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的相册
 */

public class AlbumActivity extends BaseActivity implements IAlbumActivityF {
    @Bind(R.id.mIndicator)
    ScrollIndicatorView mIndicator;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.mTitleBack)
    ImageView mTitleBack;
    @Bind(R.id.mTitleName)
    TextView mTitleName;


    private AlbumActPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Binding has to follow setContentView, because the required view ids only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        try {
            // Fragments and titles pair up by index, with 0 for photos and 1 for albums, so both
            // arrays must stay the same length and order.
            Fragment[] mPagerList = {PhotoFragment.newInstance(), AlbumFragment.newInstance()};
            String[] bottomTab = {getString(R.string.string_photo), getString(R.string.string_album)};
            PagerFragmentAdapter myPagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), this, mPagerList, bottomTab);
            new ViewPagerManage();
            ViewPagerManage.setupIndicatorPager(this, mViewPager, mIndicator, myPagerAdapter, 0, 2);
            presenter = new AlbumActPresenter(this, this);
            presenter.load();
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mTitleBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTitleBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void postAlbumRefresh() {
        try {
            // Every EventBus subscriber to EventBusMessage receives this. A failure while posting
            // is reported, not thrown back to the caller.
            EventBus.getDefault().post(new EventBusMessage(188));
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }
}
