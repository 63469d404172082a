/*
 * Lists the photos of one album bucket in a grid and hands back the one the user picks. onCreate
 * reads a MediaBucketItem from the "album_child" intent extra, gives its media list to a
 * PhotoAdapter and shows it in the SuperRecyclerView with a grid layout. Tapping an item posts it
 * on EventBus with code 31 and closes the screen, so the choice travels by event rather than by an
 * activity result.
 */
package britenex.sleep.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.album.adapter.PhotoAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MediaBucketItem;
import britenex.sleep.manage.RecyclerViewManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册子列表
 */

public class AlbumChildActivity extends BaseActivity {

    @Bind(R.id.mTitleBack)
    ImageView mTitleBack;
    @Bind(R.id.mTitleName)
    TextView mTitleName;
    @Bind(R.id.mRecyclerview)
    SuperRecyclerView mRecyclerview;
    private RecyclerViewManage recyclerViewManage;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_child);
        ButterKnife.bind(this);
        // The caller must supply this extra as a MediaBucketItem. If it is absent, item is null
        // and the next line throws NullPointerException; if it has another type, the cast throws
        // ClassCastException.
        MediaBucketItem item = (MediaBucketItem) getIntent().getSerializableExtra("album_child");
        List<MediasItem> mediasItemsList = item.getMediasItemsList();
        adapter = new PhotoAdapter(this, mediasItemsList);
        recyclerViewManage = new RecyclerViewManage(this);
        RecyclerViewManage.setupPlainList(mRecyclerview, adapter, RecyclerViewManage.createGridLayoutManager());
        adapter.setOnItemClickListener(new MediaItemClickListener(this));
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

    static class MediaItemClickListener
            implements SuperBaseAdapter.OnItemClickListener {
        final AlbumChildActivity activity;

        MediaItemClickListener(AlbumChildActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(View view, Object item, int position) {
            MediasItem mediasItem = (MediasItem) item;
            // The event is posted before finish, so subscribers get the chosen item while this
            // screen is closing.
            EventBus.getDefault().post(new EventBusMessage(31, mediasItem));
            activity.finish();
        }
    }
}
