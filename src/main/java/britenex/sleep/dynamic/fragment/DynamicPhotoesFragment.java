/*
 * Lets the user select media items whose mediaType is 1, up to a limit taken from the arguments,
 * while clicking any other item opens VideoPlayActivity2. The result is reported over EventBus
 * before the host activity finishes. MediaHelper supplies all media and the buckets, and the
 * bucket list starts with an added all-media entry, so popup index 0 maps to allMedia. Item clicks
 * go through MediaItemClickListener and bucket choices through BucketSelectCallback. Results leave
 * through sendResult, either the selected list from the send button or a single item carried in an
 * EventBus message of type 110.
 */
package britenex.sleep.dynamic.fragment;

import com.example.common.utils.ScreenUtils;
import com.example.common.utils.ToastyUtil;
import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.dynamic.activity.VideoPlayActivity2;
import britenex.sleep.dynamic.adapter.MediaSelectAdapter;
import britenex.sleep.dynamic.media.MediaHelper;
import britenex.sleep.dynamic.media.model.MediaBucketItem;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.dynamic.widget.MediaPopouWindow;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 信息图库选择
 */

public class DynamicPhotoesFragment extends BaseFragment {

    @Bind(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @Bind(R.id.title_btn)
    TextView mTitleBtn;
    @Bind(R.id.title_back)
    ImageView mtitleBack;
    @Bind(R.id.send)
    TextView mConfirmBtn;
    @Bind(R.id.photo_rv)
    RecyclerView mAllPhotoRecycler;
    @Bind(R.id.files_rv)
    RecyclerView mFileRecycler;
    @Bind(R.id.specificFile_rv)
    RecyclerView mChildRecycler;


    /**
     * A shared MediaHelper instance, initialised with the context in onViewCreated before any
     * media are read from it.
     */
    private MediaHelper mediaHelper;

    /**
     * Created on the first showBucketPopup call and reused after that.
     */
    private MediaPopouWindow bucketPopup;

    private boolean enabled = true;

    /**
     * An index into buckets, where 0 is the added all-media entry; the popup opens with it and
     * BucketSelectCallback updates it.
     */
    int selectedBucket;

    //最大可选中数量
    int maxCount = 9;

    //缓存当前选择的图片
    private List<MediasItem> selectedItems = new ArrayList<>();

    //缓存所有相册
    List<MediaBucketItem> buckets = new ArrayList<>();

    //所有媒体文件
    List<MediasItem> allMedia;

    MediaSelectAdapter selectAdapter;
    private String logTag = "DynamicPhotoesFragment";

    public static DynamicPhotoesFragment newInstance(int arg) {
        DynamicPhotoesFragment fragment = new DynamicPhotoesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("", arg);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The EventBus registration here is undone in onDestroyView.
        View view = View.inflate(getContext(), R.layout.activity_choose_circle, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The send button is dimmed at half opacity until an item is selected.
        mConfirmBtn.setAlpha(0.5F);
        allMedia = new ArrayList<>();
        // Replaces the default of 9 with the argument, or keeps 9 when none was stored.
        maxCount = getArguments().getInt("", 9);
        mediaHelper = MediaHelper.getInstance();
        mediaHelper.init(getContext());

        selectAdapter = new MediaSelectAdapter(getContext(), selectedItems, allMedia, maxCount);
        mAllPhotoRecycler.setAdapter(selectAdapter);
        mAllPhotoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter already holds this list, so filling it after construction and then calling
        // notifyDataSetChanged is enough to show the media.
        allMedia.addAll(mediaHelper.getAllMedias(false));

        Log.e(logTag, "" + allMedia);

        selectAdapter.notifyDataSetChanged();
        selectAdapter.setOnItemClickListener(new MediaItemClickListener(this));


        // first entry of the bucket list stands for all media
        MediaBucketItem allItem = new MediaBucketItem();
        // Added first so that its index, 0, matches the i == 0 check in BucketSelectCallback.
        allItem.bucketName = getString(R.string.media_bucket_all);
        allItem.defaultBucketRes = R.drawable.bucket_all_icon;
        buckets.add(allItem);
        buckets.addAll(mediaHelper.getAllBuckets(false));
    }

    /**
     * With no threadMode set, EventBus uses POSTING, so this runs on the poster's thread. Type 110
     * must carry a MediasItem, otherwise the cast throws.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage messageEvent) {
        switch (messageEvent.getType()) {
            case 110:
                sendResult((MediasItem) messageEvent.getContent());
                break;
        }
    }


    public final void showBucketPopup(LinearLayout container) {
        // The container's height is passed as the popup's statusBarHeight argument, and the screen
        // width as its width.
        int statusBarHeight = container.getHeight();
        int width = ScreenUtils.getScreenWidth(getActivity());
        if (bucketPopup == null) {
            bucketPopup = new MediaPopouWindow(getContext(), statusBarHeight, width, selectedBucket, buckets);
            bucketPopup.setCallback(new BucketSelectCallback(this));
            bucketPopup.showAtLocation(container, Gravity.NO_GRAVITY, 0, Gravity.TOP);
        } else {
            // A later call toggles the popup: it dismisses the popup if it is showing, otherwise
            // it resyncs the mode with selectedBucket and shows it again.
            if (bucketPopup.isShowing()) {
                bucketPopup.dismiss();
            } else {
                bucketPopup.setMode(selectedBucket);
                bucketPopup.update();
                bucketPopup.showAtLocation(container, Gravity.NO_GRAVITY, 0, Gravity.TOP);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Back finishes the host activity with RESULT_CANCELED and posts nothing.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.send:
                sendResult(null);
                break;
        }
    }


    /**
     * A non-null item is posted alone as type 107, null posts the selectedItems list as type 106,
     * and in both cases the host activity finishes.
     */
    private void sendResult(MediasItem mediasItem) {
        //分发结果
        if (mediasItem != null) {
            //单个媒体文件返回
            EventBus.getDefault().post(new EventBusMessage(107, mediasItem));
        } else {
            //多个选择结果
            EventBus.getDefault().post(new EventBusMessage(106, selectedItems));
        }
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the fragment and reads its adapter, maxCount and send button on every click.
     */
    static class MediaItemClickListener implements britenex.sleep.dynamic.adapter.MediaSelectAdapter.MyItemClickListener {
        final DynamicPhotoesFragment fragment;

        MediaItemClickListener(DynamicPhotoesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(int i, MediasItem mediaItem) {
            try {
                // Items of mediaType 1 toggle their selection; every other type opens
                // VideoPlayActivity2 with the item and a video_choose flag.
                if (mediaItem.mediaType == 1) {
                    if (!fragment.selectAdapter.isSelected(mediaItem)) {
                        // Example with maxCount 9 and 3 selected: the item is added, the label
                        // reads confirm(4/9) and the alpha becomes 1. With 9 already selected,
                        // only the limit toast is shown.
                        if (fragment.selectAdapter.getSelectedCount() < fragment.maxCount) {
                            fragment.selectAdapter.addSelected(mediaItem);
                            fragment.mConfirmBtn.setText(fragment.getString(R.string.photo_select_confirm) + "(" + fragment.selectAdapter.getSelectedCount() + "/" + fragment.maxCount + ")");
                            TextView alphaView = fragment.mConfirmBtn;
                            float alpha = (fragment.selectAdapter.getSelectedCount() > 0) ? 1 : 0.5f;
                            alphaView.setAlpha(alpha);
                            fragment.selectAdapter.notifyItemChanged(i);
                            return;
                        }
                        ToastyUtil.showShortToastOnMainThread(fragment.getContext(), String.format(fragment.getString(R.string.photo_select_max), fragment.maxCount));
                        return;
                    }
                    // Deselecting resets the label to the plain confirm text with no count. The
                    // whole list is refreshed, not just the clicked item.
                    fragment.mConfirmBtn.setText(fragment.getString(R.string.photo_select_confirm));
                    TextView alphaView = fragment.mConfirmBtn;
                    float alpha = fragment.selectAdapter.getSelectedCount() > 0 ? 1 : 0.5f;
                    alphaView.setAlpha(alpha);
                    fragment.selectAdapter.removeSelected(mediaItem);
                    fragment.selectAdapter.notifyDataSetChanged();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("video_data", mediaItem);
                bundle.putBoolean("video_choose", true);
                ActivityUtil.startActivity(fragment.getContext(), VideoPlayActivity2.class, bundle);
                return;
            } catch (Exception e) {
                // Any failure in click handling is reported and the click is dropped.
                ExCatch.reportException(e);
                return;
            }
        }
    }

    /**
     * Maps a popup choice to the adapter's items and stores it in selectedBucket for the next time
     * the popup opens.
     */
    static class BucketSelectCallback implements britenex.sleep.dynamic.widget.MediaPopouWindow.MediaPopCallbck {
        final DynamicPhotoesFragment fragment;

        BucketSelectCallback(DynamicPhotoesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBucketSelected(int i) {
            fragment.selectedBucket = i;
            // Example: i = 2 shows the second bucket returned by getAllBuckets, because index 0 is
            // the added all-media entry.
            if (i == 0) {
                fragment.selectAdapter.setItems(fragment.allMedia);
            } else {
                fragment.selectAdapter.setItems(fragment.buckets.get(i).mediasItemsList);
            }
            fragment.selectAdapter.notifyDataSetChanged();
            // Posts the chosen bucket as type 108 after the grid is refreshed.
            EventBus.getDefault().post(new EventBusMessage(108, fragment.buckets.get(i)));
        }
    }
}
