/*
 * Shows a message screen: a vertical list that starts with one locally built welcome message, plus
 * a header action that marks every listed message read. After the list is set up, it asks the
 * server for the user's message list and shows the raw JSON result in a toast. onCreate must set
 * the layout before initViews looks up views, and initViews runs before loadMessageList.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.remindMessageAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.remindMessage;
import britenex.sleep.http.Query;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemindActivity extends BaseActivity {


    RecyclerView recyclerView;
    remindMessageAdapter adapter;
    /**
     * Shared by the adapter's row callback and the mark-all-read action, both of which change read
     * state on these same entries.
     */
    List<remindMessage> messages = new ArrayList<>();
    Vibrator vibrator;
    LinearLayout recyclerLayout;
    /**
     * The callback gets the raw response text. An empty response is treated as not logged in and
     * shows a login prompt. Otherwise it walks data.query_user_message_list, and only when that
     * object's error field is empty does it turn its result array back into JSON text for the
     * toast. Any exception while parsing or looking up fields ends in the load-failure toast.
     */
    private void loadMessageList() {
        new GqlQueryAsy(getApplicationContext(), Query.queryUserMessageList(), result -> {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = JSON.parseObject(result);
                    JSONObject data = json.getJSONObject("data");
                    JSONObject like = data.getJSONObject("query_user_message_list");
                    String error = like.getString("error");
                    if (TextUtils.isEmpty(error)) {

                        String txt = like.getJSONArray("result").toJSONString();
                        Toast.makeText(RemindActivity.this, "" + txt, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(RemindActivity.this, "请先登录", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(RemindActivity.this, "消息加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void initViews(){
        setTitle("消息管理");
        setRightTitle(getString(R.string.all_read));
        setRightTitleBackground(R.drawable.my_feedback_background);
        setRightTitlePadding(ScreenUtil.dp2px(this,12.0F),ScreenUtil.dp2px(this,4.0F),ScreenUtil.dp2px(this,12.0F),ScreenUtil.dp2px(this,4.0F));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerLayout = findViewById(R.id.recycler_layout);
        applyDarkBackground();
        // Clearing first keeps a repeated call from adding a second welcome entry.
        messages.clear();
        for (int i = 0; i < 1; i++) {
            remindMessage message = new remindMessage();
            message.setContent("欢迎使用小梦睡眠");
            messages.add(message);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reports a row position, and the message at that position in this activity's
        // list is marked read.
        adapter = new remindMessageAdapter(this, position -> messages.get(position).setRead(true));
        recyclerView.setAdapter(adapter);
        adapter.replaceMessages(messages);
        // Sets every message read, then hands the list to the adapter again so the rows redraw
        // with the new state.
        setRightTitleClickListener(v -> {
            for (remindMessage message : messages) {
                message.setRead(true);
            }
            adapter.replaceMessages(messages);
        });
    }

    private void applyDarkBackground() {
        // AppStr.enabled is a global dark-mode flag, which SecondWebViewActivity's page bridge
        // turns on and off.
        if (AppStr.enabled) {
            recyclerLayout.setBackground(getResources().getDrawable(R.color.main_background_color_dark));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        // Must come before initViews, because findViewById looks up views in this layout.
        setContentView(R.layout.remind_activity);
        initViews();
        loadMessageList();
    }

}
