/*
 * Shows every image on the device in a grid. The fragment passes its photo list to the photo
 * adapter and, on refresh, refills that list and notifies the adapter. Choosing a photo sets the
 * host activity's result to RESULT_OK with the photo's path and finishes it. It listens on the
 * event bus only while its view exists, and it reloads on creation and on the loaded-data message.
 */
package britenex.sleep.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import britenex.sleep.album.adapter.PhotoAdapter;
import britenex.sleep.album.helper.AlbumHelper;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.manage.RecyclerViewManage;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * "Photos" tab of the album screen: every image on the device. A tap returns its path to the
 * screen's caller as "NORMAL_DATA".
 */
public class PhotoFragment extends Fragment {

    private final List<MediasItem> photos = new ArrayList<>();
    private PhotoAdapter adapter;

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SuperRecyclerView recyclerView = new SuperRecyclerView(getContext());
        adapter = new PhotoAdapter(getContext(), photos);
        RecyclerViewManage.setupPlainList(recyclerView, adapter, RecyclerViewManage.createGridLayoutManager());
        adapter.setOnItemClickListener((view, item, position) -> {
            // The click delivers the item untyped, hence the cast to MediasItem before its path is
            // read.
            getActivity().setResult(Activity.RESULT_OK,
                    new Intent().putExtra("NORMAL_DATA", ((MediasItem) item).getMediaPath()));
            getActivity().finish();
        });
        // Paired with the unregister in onDestroyView, so a recreated view can register again
        // without a duplicate registration.
        EventBus.getDefault().register(this);
        refresh();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage message) {
        // 188: the album data has been loaded
        if (message.getType() == 188) {
            refresh();
        }
    }

    private void refresh() {
        // Clearing first means a reload replaces the photos instead of appending to them.
        photos.clear();
        photos.addAll(AlbumHelper.getInstance().initContext(getContext()).getAllImages());
        adapter.notifyDataSetChanged();
    }
}
