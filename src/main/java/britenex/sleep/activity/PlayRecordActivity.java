/*
 * Shows the current user's music play history as a paged list that grows with pull-to-load-more.
 * onCreate sets up the title bar, list and refresh layout, then loads the first page. Each load
 * runs in GetListMusicRecord on AsyncTask's serial executor. That task queries the record DAO off
 * the main thread, then appends the results to the shared records list and hands the whole list to
 * the adapter. The page counter, records list and adapter are state shared between the activity
 * and that task, and onDestroy cancels the latest task.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.PlayRecordAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.db.MusicRecordDao;
import britenex.sleep.entity.MusicRecordBean;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.view.EmptyTipView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class PlayRecordActivity extends BaseActivity {

    @Bind(R.id.app_title_layout)
    RelativeLayout appTitleLayout;
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_img1)
    ImageView titleImg1;
    @Bind(R.id.title_img2)
    ImageView titleImg2;
    @Bind(R.id.title_text1)
    TextView titleText1;
    @Bind(R.id.title_view)
    View titleView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_layout)
    EmptyTipView emptyLayout;
    @Bind(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    MusicRecordDao recordDao;
    /**
     * Holds every page loaded so far; the adapter always receives this whole list, not just the
     * newest page.
     */
    List<MusicRecordBean> records;
    PlayRecordAdapter adapter;
    /**
     * Page numbers start at 1. Each load-more increments the page before loading, so a page that
     * loaded is never requested twice.
     */
    int page = 1;
    /**
     * Number of records asked for per page; loadRecords passes it as the second task parameter.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_record);
        ButterKnife.bind(this);
        recordDao = new MusicRecordDao(this);
        records = new ArrayList<>();
        titleImg1.setVisibility(View.GONE);
        titleName.setText(getString(R.string.music_record));
        titleImg2.setImageResource(R.drawable.smalledit);
        titleText1.setVisibility(View.GONE);
        titleImg2.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        adapter = new PlayRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Clears any earlier "no more data" state so load-more is enabled from the start.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the load; if the query fails, onPostExecute steps it
                // back so the next pull retries the same page.
                page++;
                loadRecords();
                // Called right after the task is queued, so the loading indicator closes without
                // waiting for the query to return.
                smartRefreshLayout.finishLoadMore();
            }
        });
        loadRecords();
    }

    /**
     * Keeps only the most recently started task, which is the one onDestroy cancels.
     */
    private AsyncTask loadTask;

    public final void loadRecords() {
        // SERIAL_EXECUTOR runs tasks one at a time in submit order, so pages append in the order
        // requested; page 2 with size 10 passes params [2, 10].
        loadTask = new GetListMusicRecord(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, page, pageSize);
    }


    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Only title_back is wired to this method, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    // Loads one page of play records and appends it to the shown list
    static class GetListMusicRecord extends AsyncTask<Integer, Integer, List<MusicRecordBean>> {

        /**
         * Results are written straight into this activity's fields from onPostExecute.
         */
        private final PlayRecordActivity activity;

        GetListMusicRecord(PlayRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<MusicRecordBean> doInBackground(Integer... params) {
            try {
                // params[0] is the page and params[1] the page size; the user's code scopes the
                // query.
                return activity.recordDao.queryRecords(params[0], params[1], MainApplication.userInfo.getCode());
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            // null marks a failed query, which onPostExecute treats differently from an empty
            // page.
            return null;
        }

        @Override
        protected void onPostExecute(List<MusicRecordBean> beans) {
            super.onPostExecute(beans);
            if (beans != null) {
                activity.records.addAll(beans);
            } else {
                activity.page--;
            }
            // The decision uses the accumulated list, so an empty later page keeps the list
            // visible while an empty first load shows the empty view.
            if (activity.records.size() > 0) {
                activity.smartRefreshLayout.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.adapter.replaceRecords(activity.records);
            } else {
                activity.smartRefreshLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) may interrupt a running query; a cancelled task skips onPostExecute.
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
