/*
 * Shows a two-column grid of relax-music or meditation categories, chosen by the type given to
 * newInstance: 1 means relax music and anything else means meditation. onCreateView builds the
 * grid and adapter first, then reads the type from the arguments and requests the category list.
 * The request's success callback fills the adapter. The same type decides the server sub_id, the
 * analytics event reported on a tap and which list screen the tap opens. Entries whose id is -1
 * span both columns.
 */
package britenex.sleep.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.SpaceItemDecoration4;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.MeditationBean;
import britenex.sleep.fragment.activity.MeditationListActivity;
import britenex.sleep.fragment.activity.RelaxMusicListActivity;
import britenex.sleep.fragment.home.adapter.TabAdapter;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.interf.ItemClickListener;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTabFragment extends BaseFailFragment {

    /**
     * Argument key under which newInstance stores the type and onCreateView reads it back.
     */
    public static final String TAB_TYPE_KEY = "tab_type_key";
    protected static String TAG = "TabFragment";
    ConstraintLayout constraintLayout;
    private RecyclerView mRecycleView;
    private TabAdapter mAdapter;
    List<MeditationBean> mBeans;
    /**
     * Stays 1 (relax music) when there are no arguments or the key is absent. loadMeditationTypes
     * reads it when it builds the request, and the click listener reads it when an item is tapped.
     */
    private int choseType = 1;

    /**
     * @param choseType 1 背景音乐，其他为冥想
     */
    public static NewTabFragment newInstance(int choseType) {
        // The type goes into the arguments bundle rather than a field, so it survives the
        // framework recreating the fragment through its no-arg constructor.
        NewTabFragment tabFragment = new NewTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE_KEY, choseType);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_fragment, null);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
        // The adapter must exist before loadMeditationTypes runs, because that request's success
        // callback writes straight into mAdapter.
        setupRecyclerView(view);
        // Read before loading because the request's sub_id depends on choseType. The click
        // listener built above reads the field only at tap time, so it also sees this value.
        if (getArguments() != null) {
            choseType = getArguments().getInt(TAB_TYPE_KEY, 1);
        }
        loadMeditationTypes();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(TAG, "314 onPause:177");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(TAG, "308 onResume:171");

    }

    public void setupRecyclerView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Called during layout, once the adapter is in place. A null id counts as 0, so
                // only an explicit id of -1 gets the full row: id -1 gives 2 spans, id 12 gives 1,
                // and null gives 1.
                MeditationBean meditationBean = mAdapter.getBeans().get(i);
                int id = 0;
                if (meditationBean.getId() != null) {
                    id = meditationBean.getId();
                }
                if (id == -1) {
                    return 2;
                }
                return 1;
            }
        });

        // Keeps the 24dp spacing from being added a second time if setupRecyclerView runs again on
        // a view that already has its decoration.
        if (mRecycleView.getItemDecorationCount() == 0) {
            int space = ScreenUtils.dp2px(getContext(), 24.0F);
            SpaceItemDecoration4 spaceItemDecoration = new SpaceItemDecoration4(getContext(), space, 2);
            mRecycleView.addItemDecoration(spaceItemDecoration);
        }
        mRecycleView.setLayoutManager(gridLayoutManager);
        mAdapter = new TabAdapter(getContext(), new ItemClickListener<MeditationBean>() {

            @Override
            public void onItemClickWithData(int postion, MeditationBean bean) {
                // Any type other than 1 reports the meditation event, and its name also carries the
                // id, e.g. "name" + 12. Type 1 reports the relax-music event.
                if (choseType != 1) {
                    LogUtils.log(TAG, "158" + getResources().getString(R.string.fast_asleep_course) + bean.getAudioName());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("entrance", "更多页面");
                    map.put("name", bean.getAudioName() + bean.getId());
                    // 冥想类型点击
                    new UMengEventBuilder()
                            .setEventId("Meditation_Click")
                            .addAllData(map)
                            .report();
                } else {
                    LogUtils.log(TAG, "168" + getResources().getString(R.string.relax_music) + bean.getAudioName());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("entrance", "更多页面");
                    map.put("name", bean.getAudioName());
                    new UMengEventBuilder()
                            .setEventId("Relax_Music_Click")
                            .addAllData(map)
                            .report();
                }
                Intent intent;
                // As in the analytics branch above, any type other than 1 opens the meditation
                // list. Both screens get the item id under "data_id_key".
                if (choseType != 1) {
                    intent = new Intent(getContext(), MeditationListActivity.class);
                    intent.putExtra("data_id_key", bean.getId());
                } else {
                    intent = new Intent(getContext(), RelaxMusicListActivity.class);
                    intent.putExtra("data_id_key", bean.getId());
                }
                startActivity(intent);
            }
        });
        mRecycleView.setAdapter(mAdapter);

    }


    /**
     * Type 1 asks for sub_id 18 and any other type asks for 6, with is_home sent as false. On
     * success the JSON array replaces the adapter's whole list, so an empty array clears the grid.
     * Failures go to the failureCallback and errorCallback that this class inherits.
     */
    private void loadMeditationTypes() {
        Map<String, Object> par = new HashMap<>();
        int subTypeId = 18;
        if (choseType != 1) {
            subTypeId = 6;
        }
        par.put("sub_id", subTypeId);
        par.put("is_home", false);
        RestHelper.queryWithTokenCallbacks("query_relax_meditation_type",
                par, new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        List<MeditationBean> bean =
                                JSON.parseArray(response, MeditationBean.class);
                        // notifyDataSetChanged rebinds every cell, which also makes the grid ask
                        // again for each entry's span.
                        mAdapter.setBeans(bean);
                        mAdapter.notifyDataSetChanged();
                    }
                }, failureCallback, errorCallback);

    }

}
