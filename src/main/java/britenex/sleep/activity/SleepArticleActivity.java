/*
 * Shows a paged, pull-to-refresh list of articles loaded with the "query_ssmian_knowledge_list"
 * query. onCreate finds the views, builds the adapter around a list that the activity also fills,
 * and starts the first load. Pulling down resets the page to 1 and load-more advances it; both go
 * through loadArticles. Its callbacks replace the list on page 1, append on later pages, and step
 * the page back when a later page fails. Each row shows the title, content, read count, cover
 * image and one colored chip per tag, and a tap opens the article's URL in H5ActivityNew.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.SleepArticleBean;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.config.AppStr;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.view.widget_helper.RConstraintLayout;
import com.example.common.view.widget_helper.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepArticleActivity extends BaseActivity {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The adapter reads this same instance through setArticles, so clearing or appending here
     * changes what the list shows once the adapter is notified.
     */
    private List<SleepArticleBean> articles;
    private SleepArtAdpater adapter;

    /**
     * One-based page number sent as "offset". A refresh sets it to 1 and each load-more adds one.
     * When a later page fails it drops back by one, so the next load-more asks for the same page
     * again.
     */
    private int page = 1;

    /**
     * Must run after initViews, which assigns recyclerView. It must also run before loadArticles,
     * whose callbacks use articles and adapter.
     */
    private void initRecyclerView() {
        articles = new ArrayList<>();
        adapter = new SleepArtAdpater(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.setArticles(articles);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.sa_refreshLayout);
        recyclerView = findViewById(R.id.article_list_view);

        refreshLayout.setHeaderHeight(90.0F);
        refreshLayout.setDragRate((float) 0.5);
        // With automatic load-more off, further pages load only when the user pulls up at the end
        // of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader((RefreshHeader) new MyHeader(this));

        // Refresh restarts from page 1, so the success callback clears the list instead of
        // appending to it.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            page = 1;
            loadArticles();
        });

        // The page is advanced before the request so that loadArticles sends the next page; a
        // failed load undoes the step.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            page += 1;
            loadArticles();
        });
    }

    /**
     * Sends the current page number. Each of the success, failure and error callbacks ends either
     * the refresh or the load-more animation, chosen by whether page is 1.
     */
    private void loadArticles() {
        Map<String, Object> map = new HashMap<>();
        map.put("offset", page);

        RestHelper.queryWithTokenCallbacks("query_ssmian_knowledge_list", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // The first page replaces the list, later pages append to it
                if (page == 1) {
                    // Ends the pull-down animation after 1000 ms and empties the old rows. It also
                    // clears any earlier no-more-data state so load-more works again after a
                    // refresh.
                    refreshLayout.finishRefresh(1000);
                    articles.clear();
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMore(1000);
                }
                // The response is a JSON array. Each element is turned back into text and parsed
                // into a SleepArticleBean, keeping server order.
                JSONArray jsonArray = JSON.parseArray(response);
                for (int i = 0; i < jsonArray.size(); i++) {
                    SleepArticleBean bean = JSON.parseObject(jsonArray.get(i).toString(), SleepArticleBean.class);
                    articles.add(bean);
                }
                // An empty page marks the end of the data. For example, if page 3 returns [],
                // load-more stays off until the next refresh resets it.
                if (jsonArray.size() == 0) {
                    refreshLayout.setNoMoreData(true);
                }
                // Needed because the adapter shares this list and is not told about the individual
                // inserts.
                adapter.notifyDataSetChanged();
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                // A failed page 1 leaves page at 1. A failed later page is stepped back: a failed
                // page 3 leaves page at 2, so the next load-more requests 3 again.
                if (page == 1) {
                    refreshLayout.finishRefresh(1000);
                } else {
                    refreshLayout.finishLoadMore(1000);
                    page -= 1;
                }
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e("------>>",msg);
                // Same handling as onFailure, after logging the server's message.
                if (page == 1) {
                    refreshLayout.finishRefresh(1000);
                } else {
                    refreshLayout.finishLoadMore(1000);
                    page -= 1;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views by id, and initRecyclerView needs
        // the views that initViews finds.
        setContentView(R.layout.activity_sleep_article);
        setTitleText("睡眠文章");
        initViews();
        initRecyclerView();
        loadArticles();
    }

    /**
     * Holds no list of its own. setArticles must be called before the RecyclerView asks for
     * getItemCount, which reads the list without a null check.
     */
    private class SleepArtAdpater extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        private Context context;
        private List<SleepArticleBean> articles;

        public SleepArtAdpater(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        public void setArticles(List<SleepArticleBean> articles) {
            this.articles = articles;
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SleepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sleep_article_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * The click listener sits on the cell view. The tap reads the current adapter position, so
         * it follows rows that moved since binding.
         */
        private class SleepViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

            public RConstraintLayout cell;
            public ImageView logo;
            public TextView readCount;
            public TextView title;
            public TextView des;
            public LinearLayout tagLayout;


            public SleepViewHolder(@NonNull View itemView) {
                super(itemView);
                cell = itemView.findViewById(R.id.sai_cell);
                logo = itemView.findViewById(R.id.sai_logo);
                readCount = itemView.findViewById(R.id.sai_read_count);
                title = itemView.findViewById(R.id.sai_title);
                des = itemView.findViewById(R.id.sai_des);
                tagLayout = itemView.findViewById(R.id.sai_tag);
                cell.setOnClickListener(this);
            }

            @Override
            public void bind(int position) {
                SleepArticleBean bean = articles.get(position);
                title.setText(bean.getArticle_title());
                des.setText(bean.getArticle_content());
                // The read count is followed by a fixed suffix: 120 gives "120阅读".
                readCount.setText(bean.getRead_count() + "阅读");
                Glide.with(SleepArtAdpater.this.context)
                        .load(bean.getCover_img())
                        .error(R.mipmap.default_image)
                        .into(logo);

                // Tags arrive as one string split on '|', so "a|b|c" becomes three chips.
                String[] tags = bean.getArticle_tags().split("\\|");
                List<Integer> strColor;
                List<Integer> viewColor;
                strColor = new ArrayList<>();
                viewColor = new ArrayList<>();

                // Rows are recycled, so chips from the previously bound article must be removed
                // first or they pile up.
                tagLayout.removeAllViews();
                // Builds one, two or three text colors, each with a background of the same RGB at
                // alpha 0x33. More than three tags still get only three colors.
                if (tags.length == 1) {
                    strColor.add(Color.parseColor("#62C3D5"));
                    viewColor.add(Color.parseColor("#3362C3D5"));
                } else if (tags.length == 2) {
                    strColor.add(Color.parseColor("#62C3D5"));
                    viewColor.add(Color.parseColor("#3362C3D5"));
                    strColor.add(Color.parseColor("#9377FC"));
                    viewColor.add(Color.parseColor("#339377FC"));
                } else {
                    strColor.add(Color.parseColor("#62C3D5"));
                    viewColor.add(Color.parseColor("#3362C3D5"));
                    strColor.add(Color.parseColor("#9377FC"));
                    viewColor.add(Color.parseColor("#339377FC"));
                    strColor.add(Color.parseColor("#5E9EFC"));
                    viewColor.add(Color.parseColor("#335E9EFC"));
                }

                for (int i = 0; i < tags.length; i++) {
                    String tag = tags[i];

                    RTextView textView = new RTextView(SleepArtAdpater.this.context);
                    textView.setPadding(35, 0, 35, 0);
                    textView.setText("#" + tag);
                    textView.setTextSize(12.0F);
                    textView.setGravity(Gravity.CENTER);
                    // Taking the index modulo the palette size cycles colors for long tag lists:
                    // five tags get colors 0, 1, 2, 0, 1. With one or two tags the palette size
                    // equals the tag count, so no color repeats.
                    textView.setTextColor(strColor.get(i % strColor.size()));
                    textView.getHelper().setBackgroundColorNormal(viewColor.get(i % viewColor.size()));
                    // Padding and margin are raw pixels, while height and corner radius go through
                    // dpToPx.
                    textView.getHelper().setCornerRadius((float) ScreenUtil.dpToPx(SleepArtAdpater.this.context, 15f));
                    //布局
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            ScreenUtil.dpToPx(SleepArtAdpater.this.context, 26f)
                            );
                    // Only chips after the first get a left gap, so the row starts flush with the
                    // layout's edge.
                    if (i > 0) {
                        layoutParams.leftMargin = 30;
                    }
                    textView.setLayoutParams(layoutParams);
                    tagLayout.addView(textView);
                }

            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, H5ActivityNew.class);
                // When the row has been removed or the list is mid-update, the position is
                // NO_POSITION and the tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                SleepArticleBean bean = articles.get(getAdapterPosition());
                intent.putExtra("title_name",bean.getArticle_title());
                intent.putExtra(AppStr.pathKey,bean.getArticle_url());
                // Type 0 is passed alongside the title and the article URL under AppStr.pathKey.
                intent.putExtra(AppStr.typeKey, 0);
                SleepArtAdpater.this.context.startActivity(intent);
            }
        }
    }
}
