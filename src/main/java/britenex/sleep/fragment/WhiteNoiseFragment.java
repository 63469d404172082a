/*
 * Shows one white-noise tab as a four-column grid of sounds. The tab's WhiteNoiseTabBean arrives
 * in the fragment arguments under DATA_KEY, and loadAudios fetches that tab's audios by its id. A
 * tap toggles the sound in the shared AudioPlayerManage and reports an analytics event. A change
 * listener on the player's selected-audio list redraws the grid when a sound is added, removed or
 * cleared; it is registered when the view is created and removed in onDestroyView. Failures go
 * through the callbacks and retry path inherited from BaseFailFragment, and the grid is hidden
 * while the fail state shows.
 */
package britenex.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.SpaceItemDecoration;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.WhiteNoiseTabBean;
import britenex.sleep.fragment.home.adapter.HomeWhiteNoiseAdapter;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.interf.ItemClickListener;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.CustomArrayList;
import com.example.common.LogUtils;
import com.example.common.bean.WhiteNoiseDataBean;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteNoiseFragment extends BaseFailFragment {
    public static final String DATA_KEY = "data";
    private static final String TAG = "WhiteNoiseFragment";

    private RecyclerView recyclerView;

    /**
     * Kept in a field so onDestroyView can remove the same instance that registerDataListener
     * added.
     */
    private CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean> dataListener;

    private HomeWhiteNoiseAdapter adapter;

    /**
     * Backing list handed to the adapter; loadAudios clears and refills it in place instead of
     * assigning a new list.
     */
    private List<WhiteNoiseDataBean> audioList = new ArrayList<>();

    private String typeName;
    private WhiteNoiseTabBean bean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_fragment, null);
        LogUtils.log(TAG, "onCreateView");
        registerDataListener();
        recyclerView = view.findViewById(R.id.recycle);
        // Without arguments there is no tab to load, so the grid gets neither a layout manager nor
        // an adapter.
        if (getArguments() != null) {

            bean = (WhiteNoiseTabBean) getArguments().getSerializable(DATA_KEY);
            typeName = bean.getSubName();
            loadAudios();

            // Every item spans one of the four columns, so each row holds four sounds.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            manager.setOrientation(GridLayoutManager.VERTICAL);
            int space = ScreenUtils.dp2px(getContext(), 12f);
            // The 12dp spacing is added only when the RecyclerView has no decoration yet, so it is
            // not stacked a second time.
            if (recyclerView.getItemDecorationCount() == 0) {
                SpaceItemDecoration decoration = new SpaceItemDecoration(getContext(), space, 4);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setLayoutManager(manager);
            adapter = new HomeWhiteNoiseAdapter(getContext(), new ItemClickListener<WhiteNoiseDataBean>() {
                @Override
                public void onItemClickWithData(int type, WhiteNoiseDataBean data) {
                    // Toggles the tapped sound in the shared player, then logs the tab's sub name
                    // and the audio name as a White_Noise_Click event.
                    AudioPlayerManage.getInstance(getContext()).toggleAudio(data);
                    new UMengEventBuilder()
                            .setEventId("White_Noise_Click")
                            .addData("typeName", typeName)
                            .addData("audioName", data.getAudioName())
                            .report();

                }
            });
            adapter.setBeans(audioList);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    private void loadAudios() {
        if (bean == null) {
            return;
        }
        LogUtils.log(TAG, "initData:" + bean.toString());
        // Locked tabs are not requested for guests, so the grid keeps whatever audioList already
        // holds, which is empty on first load.
        if (bean.getLock() && !UserProfileHelper.isLoggedIn()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type_id", bean.getId());
        // The tab id is sent as type_id. On success the JSON array is parsed into
        // WhiteNoiseDataBean items, and failure and error go to the callbacks inherited from
        // BaseFailFragment.
        RestHelper.queryWithCallbacks("query_relax_white_noise_audios", params,
                false,
                new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.log(TAG, this + " onSuccess:" + typeName);
                        // A successful load undoes any earlier fail state by showing the grid and
                        // hiding the error layout.
                        recyclerView.setVisibility(View.VISIBLE);
                        hideErrorLayout();
                        List<WhiteNoiseDataBean> beans = JSON.parseArray(response, WhiteNoiseDataBean.class);


                        audioList.clear();
                        audioList.addAll(beans);

                        adapter.notifyDataSetChanged();
                    }
                }, failureCallback, errorCallback);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retrying repeats the same request, including the lock check for guests.
        loadAudios();
    }

    public void registerDataListener() {
        dataListener = new CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean>() {
            @Override
            public void clearAll() {
                // Every change to the selected set redraws all cells, because the adapter is not
                // told which position changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRemoved(CustomArrayList<WhiteNoiseDataBean> currentList, WhiteNoiseDataBean currentData) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemAdded(CustomArrayList<WhiteNoiseDataBean> currentList, WhiteNoiseDataBean currentData) {
                adapter.notifyDataSetChanged();
            }
        };
        AudioPlayerManage.getInstance(getContext()).getSelectedAudios().addOnDataChangeListener(dataListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayerManage.getInstance(getContext()).getSelectedAudios().removeOnDataChangeListener(dataListener);
    }

    @Override
    protected void showFailState(int imgId) {
        // Hides the grid so that only the fail layout is visible.
        recyclerView.setVisibility(View.GONE);
        super.showFailState(imgId);
    }
}
