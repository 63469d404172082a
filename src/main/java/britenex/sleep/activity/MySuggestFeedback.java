/*
 * Shows the current user's submitted suggestions in a swipeable list, loads them from the server,
 * and lets a right-swipe menu delete each row. onCreate sets the layout and calls initView.
 * initView wires the layout manager, adapter, swipe menu and menu click listener, then starts
 * getData. getData fills the shared list field. The menu click listener later shrinks that same
 * list and asks the server to delete the removed entry. The showSuccess and showFail overrides
 * keep the list's visibility in step with the base class's success or failure state.
 */
package britenex.sleep.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import britenex.sleep.R;
import britenex.sleep.activity.adapter.MySuggestAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseFailActivity;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.entity.MySuggestList;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySuggestFeedback extends BaseFailActivity {

    /** * 我的建议反馈界面 */
    SwipeRecyclerView suggest_list;
    /**
     * Receives the parsed suggestions through setSuggestList and is told of single-row removals by
     * the delete listener.
     */
    MySuggestAdapter adapter;
    /**
     * Holds the parsed server result; both the load callback and the delete listener read and
     * change it.
     */
    List<MySuggestList> list;


    /**
     * 获取建议数据
     */
    private void getData() {
        // The request carries only the current user's id, and the response body is parsed as a
        // JSON array of MySuggestList.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserProfileHelper.getInstance().getUserProfile().getUserId());
        RestHelper.queryWithTokenCallbacks("query_user_advice_list", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                list = JSON.parseArray(response, MySuggestList.class);
                // A null or empty result shows fail type 5, the same type the delete listener
                // shows once the last row is removed.
                if (list == null || list.size() <= 0) {
                    showFail(5);
                } else {
                    adapter.setSuggestList(list);
                    showSuccess();
                }
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                // A transport failure and a server error are shown with different fail types, 3
                // and 2.
                showFail(3);
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                showFail(2);
            }
        });


    }

    private void initView() {
        suggest_list = (SwipeRecyclerView) findViewById(R.id.my_suggest_layout);
        setTitleText(getString(R.string.my_suggest));
        LinearLayoutManager linearlayout = new LinearLayoutManager(this);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        suggest_list.setLayoutManager(linearlayout);
        adapter = new MySuggestAdapter(this);

        // SwipeRecyclerView calls this for each row, and each row gets one right-side delete item
        // 82 dp wide. Night mode picks the white icon and the night background; otherwise the
        // plain icon and the other background are used.
        SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, position) -> {
            Log.d("sleep", "position: " + position);
            SwipeMenuItem rightItem = new SwipeMenuItem(getApplicationContext());
            rightItem.setTextColor(Color.WHITE);
            rightItem.setText(R.string.to_delete);
            rightItem.setWidth(ScreenUtil.dpToPx(getApplicationContext(), 82.0F));
            if (NightModeHelper.isNightModeActive()) {
                rightItem.setImage(getResources().getDrawable(R.mipmap.delete_white));
                rightItem.setBackground(getResources().getDrawable(R.mipmap.shadow_delete_night7));
            } else {
                rightItem.setImage(getResources().getDrawable(R.mipmap.delete));
                rightItem.setBackground(getResources().getDrawable(R.mipmap.shadow_delete_night3));
                Log.d("sleep", "删除带阴影" + position);

            }


            swipeRightMenu.addMenuItem(rightItem);
        };

        suggest_list.setSwipeMenuCreator(menuCreator);

        OnItemMenuClickListener mItemMenuClickListener = (menuBridge, position) -> {
            // The menu position indexes straight into the list field, so the list's order must
            // match the adapter's rows.
            MySuggestList suggestInfo = list.get(position);//位置

            if (suggestInfo != null) {
                // The row is removed locally before the server answers; deleteAdvice only shows a
                // toast on success and does not restore the row.
                list.remove(suggestInfo);
                adapter.notifyItemRemoved(position);//这句才是辅助删除
                deleteAdvice(suggestInfo.getId());
                menuBridge.closeMenu();
            }
            // After removing the last suggestion, the same empty state as an empty load is shown.
            if (list != null && list.size() == 0) {
                showFail(5);
            }
        };
        suggest_list.setOnItemMenuClickListener(mItemMenuClickListener);


        // The adapter is attached before getData so that the load callback has a live adapter to
        // fill.
        suggest_list.setAdapter(adapter);
        getData();

    }

    @Override
    protected void showSuccess() {
        suggest_list.setVisibility(View.VISIBLE);
        super.showSuccess();
    }

    @Override
    protected void showFail(int type) {
        // Hides the list so the base class's failure view is what the user sees.
        suggest_list.setVisibility(View.GONE);
        super.showFail(type);
    }

    /**
     * Sends the delete mutation keyed by the advice id; only a success callback is given, and it
     * toasts on the main thread.
     */
    public void deleteAdvice(int adviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("advice_id", adviceId);
        RestHelper.mutate("delete_advice_feedback", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                ToastyUtil.showShortToastOnMainThread(MySuggestFeedback.this, "删除成功");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.my_suggest_layout);
        Common.setupActivity(this);
        initView();
    }


}
