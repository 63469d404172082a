/*
 * Builds a plain list view in code whose rows read as bucket name and count, for example "Camera
 * (12)". The rows are kept in step with the buckets list by index, so a tap can pass the matching
 * bucket to the child album screen. The fragment listens on the event bus only while its view
 * exists, and it reloads from the album helper on creation and whenever the loaded-data message
 * arrives.
 */
package britenex.sleep.album.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import britenex.sleep.album.AlbumChildActivity;
import britenex.sleep.album.constant.AlbumConstant;
import britenex.sleep.album.helper.AlbumHelper;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MediaBucketItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * "Albums" tab of the album screen: the device's albums by name and size; a tap opens the album's
 * photos.
 */
public class AlbumFragment extends Fragment {

    private final List<MediaBucketItem> buckets = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(getContext(), AlbumChildActivity.class)
                        .putExtra(AlbumConstant.ALBUM_CHILD_KEY, buckets.get(position))));
        // Registered here and unregistered in onDestroyView, so events reach refresh only while
        // this view's adapter exists.
        EventBus.getDefault().register(this);
        // Shows whatever the helper already holds; the event handler refreshes the list again
        // later.
        refresh();
        return listView;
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
        // Both lists are rebuilt together in the same order, which keeps each row index equal to
        // its bucket index for the click handler.
        buckets.clear();
        buckets.addAll(AlbumHelper.getInstance().initContext(getContext()).getImageBuckets());
        adapter.clear();
        for (MediaBucketItem bucket : buckets) {
            adapter.add(bucket.getBucketName() + " (" + bucket.getCount() + ")");
        }
    }
}
