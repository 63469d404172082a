/*
 * Shows one submitted suggestion with its text, time, attached images and any reply. The
 * suggestion id arrives as an intent extra, and the views and image adapter are set up before any
 * request starts. Two token requests then run. The detail request fills the screen from the parsed
 * JSON, and the reply-count request posts the user's total reply count as an Integer on the
 * default EventBus for other subscribers.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.adapter.SuggestDetailImageAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.TextUtils;
import britenex.sleep.entity.SuggestDetailBean;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SuggestDetailActivity extends BaseActivity {

    /**
     * Callers put the suggestion id under this key as an int.
     */
    public static final String SUGGEST_ID_EXTRA = "suggest_id";

    private TextView commitTimeText;

    private  RecyclerView imageRecyclerView;

    private List<String> imageUrls;
    private SuggestDetailImageAdapter imageAdapter;

    private TextView replyContentText;
    private TextView contentText;
    private TextView  replyPeopleText;
    private TextView  replyTimeText;
    private View replyLayout;

    private int suggestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_detail);
        setTitle("详情信息");

        // Without the extra the id is 0, and that value is still sent with the detail request.
        suggestId = getIntent().getIntExtra(SUGGEST_ID_EXTRA,0);

        // Views and the image list must exist before the requests start, since their callbacks
        // write into them.
        initViews();
        loadSuggestDetail();
        loadReplyCount();
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.suggest_content_tv);
        commitTimeText = (TextView) findViewById(R.id.suggest_commit_time_tv);

        imageRecyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
        // Attached images are shown three per row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The success callback appends URLs to this list, the one handed to the adapter, and then
        // notifies the adapter.
        imageUrls = new ArrayList<>();
        imageAdapter = new SuggestDetailImageAdapter(this, imageUrls);
        imageRecyclerView.setAdapter(imageAdapter);


        replyContentText = (TextView) findViewById(R.id.reply_content_tv);
        replyPeopleText = (TextView) findViewById(R.id.suggest_reply_people_tv);
        replyTimeText = (TextView) findViewById(R.id.suggest_reply_time_tv);
        replyLayout = findViewById(R.id.replay_ll);
    }


    private void loadSuggestDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", suggestId);
        RestHelper.queryWithTokenCallbacks("query_advice_detail", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // The response body is parsed straight into the bean with fastjson.
                SuggestDetailBean suggestDetailBean = JSON.parseObject(response, SuggestDetailBean.class);
                contentText.setText(suggestDetailBean.getContent());
                commitTimeText.setText(suggestDetailBean.getCreatedAt());
                String replierContent = suggestDetailBean.getReplierContent();
                // An empty reply hides the whole reply block; otherwise the reply text, the
                // replier and the reply time are filled in.
                if(TextUtils.isEmpty(replierContent)) {
                    replyLayout.setVisibility(View.GONE);
                } else {
                    replyContentText.setText(replierContent);
                    replyPeopleText.setText(suggestDetailBean.getReplierName());
                    replyTimeText.setText(suggestDetailBean.getReplierTime());
                }

                String contentImg = suggestDetailBean.getContentImg();

                if(!TextUtils.isEmpty(contentImg)) {
                    // The field holds either one URL or several joined by commas, so "a.png,b.png"
                    // adds two entries.
                    if(contentImg.contains(",")) {
                        String[] images = contentImg.split(",");
                        for (String image : images) {
                            imageUrls.add(image);
                        }
                    } else {
                        imageUrls.add(contentImg);
                    }
                    imageAdapter.notifyDataSetChanged();

                }

            }
        }, new IFailure() {
            // Failures and errors are reported with a short message; the screen keeps whatever
            // the layout shows by default.
            @Override
            public void onFailure() {
                Toast.makeText(SuggestDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, new IError() {
            @Override
            public void onError(int code, String message) {
                // Uses the server message when it has text, otherwise the same generic text shown
                // on failure.
                Toast.makeText(SuggestDetailActivity.this,
                        TextUtils.isEmpty(message) ? "加载失败" : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //查询当前用户的回复数量，并通过EventBus发送
    private void loadReplyCount() {
        RestHelper.queryWithToken("query_user_total_replys", new HashMap<>(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LogUtils.log(TAG, "response" + response);
                // The body must be a bare integer string; anything else makes parseInt throw
                // NumberFormatException. Only the success case is handled here.
                EventBus.getDefault().post(Integer.parseInt(response));
            }
        });
    }

}
