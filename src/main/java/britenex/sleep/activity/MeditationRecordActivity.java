/*
 * Shows a paged list of meditation history records with a load-more gesture and an empty-state
 * view. onCreate sets up the title bar, adapter and list and loads the first page, and each
 * load-more raises page and loads again. loadData starts a SitInMeditation task that fetches one
 * page in the background. On the main thread the task appends it to the shared records list, rolls
 * page back on failure, and switches between the list and the empty view. onDestroy cancels the
 * latest task.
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

import britenex.sleep.R;
import britenex.sleep.adapter.MeditationRecordAdapter;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.DtoSitInMeditationCountBean;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.view.EmptyTipView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class MeditationRecordActivity extends BaseActivity {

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
    @Bind(R.id.app_title_layout)
    RelativeLayout appTitleLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_layout)
    EmptyTipView emptyLayout;
    @Bind(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds every page fetched so far. The adapter gets this same list after each load that leaves
     * it non-empty.
     */
    List<DtoSitInMeditationCountBean> records;

    MeditationRecordAdapter adapter;

    /**
     * Next page to request, starting at 1. Load-more raises it, and onPostExecute lowers it when a
     * fetch fails.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_record);
        ButterKnife.bind(this);

        records = new ArrayList<>();

        titleImg1.setVisibility(View.GONE);
        titleName.setText(getString(R.string.txt_sit_in_meditation_history));
        titleImg2.setImageResource(R.drawable.gwy_gb);
        titleText1.setVisibility(View.GONE);
        titleImg2.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        adapter = new MeditationRecordAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // finishLoadMore runs right after loadData starts the task, so the loading indicator ends
        // without waiting for the fetch to return.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout refreshLayout) {
                page ++;
                loadData();
                smartRefreshLayout.finishLoadMore();
            }
        });

        loadData();
    }

    private AsyncTask task;
    void loadData() {
        // page and pageSize are passed in but ignored by doInBackground. fetchRecords uses the
        // page captured when the task is created. Each call replaces task, so onDestroy cancels
        // only the latest fetch.
        task = (new SitInMeditation(this)).executeOnExecutor(
                Executors.newCachedThreadPool(), page, pageSize);
    }

    /**
     * Holds the activity explicitly and fixes the page to fetch when the task is built.
     */
    static class SitInMeditation extends AsyncTask<Object, Void, List<DtoSitInMeditationCountBean>> {
        final MeditationRecordActivity activity;
        final int page;

        SitInMeditation(MeditationRecordActivity context) {
            this.activity = context;
            // Snapshot of the page to request; later load-more gestures change activity.page but
            // not this value.
            this.page = context.page;
        }

        @Override
        protected List<DtoSitInMeditationCountBean> doInBackground(Object... arrays) {
            return fetchRecords();
        }

        @Override
        protected void onPostExecute(List<DtoSitInMeditationCountBean> records) {
            super.onPostExecute(records);
            // null means the fetch failed. If page 3 fails while activity.page is still 3, it
            // drops to 2, so the next load-more asks for 3 again; if later gestures had already
            // raised it to 5, min still brings it down to 2. An empty but non-null list counts as
            // success, adds nothing, and leaves page raised.
            if (records != null) {
                activity.records.addAll(records);
            } else {
                activity.page = Math.min(activity.page, page - 1);
            }

            // The list stays visible if any earlier page succeeded, even when this fetch failed.
            if(activity.records.size() > 0) {
                activity.smartRefreshLayout.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.adapter.setRecords(activity.records);
            }else {
                activity.smartRefreshLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        private List<DtoSitInMeditationCountBean> fetchRecords() {
            try {
                // page here is the constructor snapshot, while pageSize is read from the activity
                // when the fetch runs.
                Object[] param = AppCallPost.sitInMeditationList(page, activity.pageSize);
                Type type = new TypeToken<List<DtoSitInMeditationCountBean>>(){}.getType();

                List<DtoSitInMeditationCountBean> result  = new ArrayList<>();
                DataHandle<List<DtoSitInMeditationCountBean>> response
                        = new DataHandle<>(result).appCallPost(param, type);
                // A non-empty error toast from DataHandle marks the response as failed, and it
                // returns null.
                if (!response.getErrorToast().isEmpty()) {
                    return null;
                }

                return response.getResult();
            } catch (Exception e) {
                // Exceptions are reported and also become null, taking the same rollback path in
                // onPostExecute.
                ExCatch.reportException(e);
                return null;
            }
        }
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the running fetch. A cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so a result arriving after destruction does not touch the
        // list.
        if(task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
