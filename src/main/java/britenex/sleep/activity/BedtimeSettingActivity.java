/*
 * Lets the user choose and reorder bedtime items in a draggable list while a BedtimeView mirrors
 * the chosen items with their icons and minutes. Both views are filled from the same server query
 * the preparation screen uses: relax items go into the BedtimeView and are appended to the adapter
 * after the prepare items. Adapter selection callbacks add or remove BedtimeView entries, and
 * BedtimeView value changes write minutes back into the matching selected adapter item. On finish
 * the selected list goes back to the caller under selectDataKey. On destroy the BedtimeView
 * entries are posted to the server together with the step value, if one was passed in.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.adapter.BadTimeAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.BetTimeBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.interf.ItemDragTouchHelperCallback;
import britenex.sleep.widget.BedtimeView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.BitmapUtils;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BedtimeSettingActivity extends BaseActivity implements
        BadTimeAdapter.OnSelectChangeListener, BedtimeView.OnValueChange {
    private RecyclerView recyclerView;
    private BadTimeAdapter adapter;
    private BedtimeView bedtimeView;
    /**
     * -1 means the launching Intent carried no step, and then step is left out of the save
     * request.
     */
    private int step = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bedtime_setting);
        setTitleText("设置睡前安排");
        initViews();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Read before the query so it is set by the time onDestroy builds the save request.
        step = getIntent().getIntExtra(AppStr.stepKey, -1);
        RestHelper.queryWithToken("query_prepare_peace_list", new HashMap<String, Object>(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                BetTimeBean betTimeBean = JSON.parseObject(response, BetTimeBean.class);
                for (BetTimeBean.PrepareItemsDTO d : betTimeBean.getRelaxItems()) {
                    String url = d.getIcon();
                    // Each BedtimeView entry is added only when its icon bitmap is ready, so
                    // entries can arrive in any order and after the adapter is already filled.
                    // Here the flag is false, while onSelected passes true.
                    Glide.with(BedtimeSettingActivity.this).load(url).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            BedtimeView.DataInfo info = new BedtimeView.DataInfo();
                            // The item id is stored as the entry's position, which is how
                            // onDeselected and onValueChanged tie entries back to items.
                            info.setPosition(d.getItemId());
                            info.setMinutes((float) d.getTime().intValue());
                            info.setIcon(BitmapUtils.drawableToBitmap(resource));
                            bedtimeView.addData(info, false);
                        }
                    });
                }
                // Prepare items come first and relax items are appended after them, and then the
                // whole list is refreshed at once.
                adapter.setItems(betTimeBean.getPrepareItems());
                adapter.addItems(betTimeBean.getRelaxItems());
                adapter.notifyDataSetChanged();
                recyclerView.requestLayout();
            }
        });

    }

    private void initViews() {
        bedtimeView = findViewById(R.id.bedtime_view);
        bedtimeView.setOnValueChange(this);
        recyclerView = findViewById(R.id.bedtime_setting_recycler_view);
        adapter = new BadTimeAdapter();
        adapter.setOnSelectChangeListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 16 raw pixels on every side of each row; these are not dp.
                outRect.set(16, 16, 16, 16);
            }
        });

        // The drag callback is given the adapter so that drag moves reorder the adapter's own
        // data.
        ItemDragTouchHelperCallback callback = new ItemDragTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void finish() {
        // Reuses the launching Intent as the result. The caller only checks that data is non-null,
        // not the custom result code 100. Selected items go back in adapter order, with any
        // minutes changed in onValueChanged.
        Intent data = getIntent();
        //将数据放入Intent中
        data.putParcelableArrayListExtra(BedtimePreparationActivity.selectDataKey, adapter.getSelectedItems());
        //setResult() 方法用于设置返回值
        setResult(100, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Saving runs on destroy, after finish has already returned the result. The request is
        // fire-and-forget, and its success callback does nothing.
        super.onDestroy();
        Map<String, Object> params = new HashMap<>();
        List<BedtimeView.DataInfo> dataInfos = bedtimeView.getData();
        JSONArray jsonArray = new JSONArray();
        // With no entries the array stays empty and "[]" is sent as relax_items.
        if (!CollectionUtils.isEmpty(dataInfos)) {
            for (BedtimeView.DataInfo info : dataInfos) {
                JSONObject object = new JSONObject();
                object.put("item_id", info.getPosition());
                object.put("time", info.getMinutes());
                jsonArray.add(object);
            }
        }
        params.put("relax_items", jsonArray.toJSONString());
        if (step != -1) {
            params.put("step", step);
        }
        RestHelper.mutate("user_setup_prepare_items", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {

            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSelected(BetTimeBean.PrepareItemsDTO d, List<BetTimeBean.PrepareItemsDTO> selected) {
        // Guard for a selection callback that arrives before initViews has assigned the view.
        if (bedtimeView == null) return;
        // The entry is added asynchronously once the icon loads, with minutes taken from the
        // item's int time.
        Glide.with(this).load(d.getIcon())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                  @Nullable Transition<? super Drawable> transition) {
                        BedtimeView.DataInfo info = new BedtimeView.DataInfo();
                        info.setPosition(d.getItemId());
                        info.setMinutes((float) d.getTime().intValue());
                        info.setIcon(BitmapUtils.drawableToBitmap(resource));
                        bedtimeView.addData(info, true);
                    }
                });
    }

    @Override
    public void onDeselected(BetTimeBean.PrepareItemsDTO d, List<BetTimeBean.PrepareItemsDTO> selected) {
        if (bedtimeView != null) {
            // Removal passes a DataInfo carrying only the item id as its position, with no icon or
            // minutes.
            BedtimeView.DataInfo info = new BedtimeView.DataInfo();
            info.setPosition(d.getItemId());
            bedtimeView.removeData(info);
        }
    }

    @Override
    public void onValueChanged(int arc, BedtimeView.DataInfo dataInfo) {
        List<BetTimeBean.PrepareItemsDTO> selectedItems = adapter.getSelectedItems();
        for (BetTimeBean.PrepareItemsDTO itemsDTO : selectedItems) {
            if (itemsDTO.getItemId() == arc) {
                LogUtils.i(TAG, "itemId:" + itemsDTO.getItemName() + "-" + dataInfo.getMinutes());
                itemsDTO.setTime(dataInfo.getMinutes());
            }
        }
    }
}
