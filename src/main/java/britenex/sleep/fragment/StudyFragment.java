/*
 * Shows a meditation summary screen: an auto-scrolling two-image banner, plus a gallery and a
 * horizontal list built from one shared list of ten ZenDate entries, with text fields describing
 * the selected entry. onCreateView binds the views, registers for bus events, starts a background
 * fetch and fills the local dates. The fetch later merges server counts into those same entries by
 * createTime and reselects position 6. Selection is kept as state 1 on the chosen entry and 0 on
 * the rest, set by selectDate for the gallery and by the list's click handler. onDestroyView
 * unbinds, unregisters and cancels the fetch.
 */
package britenex.sleep.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.GalleyAdapter;
import britenex.sleep.adapter.ImageAdapter;
import britenex.sleep.adapter.commonadapter.CommonAdapter;
import britenex.sleep.adapter.commonadapter.ViewHolder;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.SitInMeditation;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.ZenDate;
import britenex.sleep.MainApplication;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.utils.PreferencesUtils;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.widget.CircleFlowIndicator;
import britenex.sleep.widget.ViewFlow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudyFragment extends BaseFragment {
    private static final String TAG = "ZenCenterActivity";

    private CommonAdapter<ZenDate> zenAdapter;
    /**
     * Shared by the gallery adapter, the list adapter and selectDate; MeditationTask writes server
     * figures into these same objects, so all three see the merged values.
     */
    private List<ZenDate> zenDates = new ArrayList<>();

    @Bind(R.id.zen_date_list)
    RecyclerView recycle;
    @Bind(R.id.zen_select_time)
    TextView zenSelectTime;
    @Bind(R.id.zen_count)
    TextView zenCount;
    @Bind(R.id.zen_total_times)
    TextView zenTotalTimes;
    @Bind(R.id.zen_date_text)
    TextView zenDateText;
    @Bind(R.id.zen_gallery)
    Gallery gallery;
    @Bind(R.id.zen_frame_layout)
    FrameLayout mFrameLayout;
    @Bind(R.id.zen_start_zen)
    TextView mZenStartZen;

    /**
     * Kept so a new bus event or onDestroyView can cancel the running fetch before anything else
     * happens.
     */
    AsyncTask<String, String, String> meditationTask;
    /**
     * Turns dp sizes into pixels; it stays 1 until onCreateView reads the display metrics.
     */
    float density = 1;
    @Bind(R.id.zen_view_flow)
    ViewFlow viewFlow;
    @Bind(R.id.zen_indicator)
    CircleFlowIndicator inDic;
    @Bind(R.id.text_today)
    TextView textToday;

    private boolean loading = false;
    GalleyAdapter galleyAdapter;

    private void initViewFlow(){
        viewFlow.setAdapter(new ImageAdapter(getActivity(),  new int[]{R.drawable.study_banner_1, R.drawable.study_banner_2}));
        viewFlow.setFlowIndicator(inDic);
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(1000); // 设置初始位置
        // Started last, after the adapter, indicator and start page are set, so the first timed
        // advance moves from that page.
        viewFlow.startAutoFlowTimer();
    }

    private void startMeditationTask() {
        // Passing a new cached pool runs each fetch on its own executor rather than the single
        // serial executor that plain execute would use.
        meditationTask = new MeditationTask()
                .executeOnExecutor(Executors.newCachedThreadPool(), "");
    }
    /**
     * 初始化Picker数据
     */
    private void initZenDates() {
        zenDates.clear();
        // Builds ten entries whose offset 6 - i runs from 6 at i = 0 down to -3 at i = 9, so index
        // 6 gets offset 0, the entry selectDate labels as today. The two-digit day shown and the
        // yyyy-MM-dd date used for matching come from the same offset.
        for (int i = 0; i <= 9; i++) {
            ZenDate zenDate = new ZenDate();
            zenDate.setDate(DateUtil.formatDaysAgo(6 - i, "dd"));
            zenDate.setCreateTime(DateUtil.formatDaysAgo(6 - i, "yyyy-MM-dd"));
            zenDate.setState(0);
            zenDates.add(zenDate);
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_study, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so bus events reach the fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        initEmpty();
        // The fetch starts before zenDates and both adapters are set up; this holds because
        // onPostExecute runs on the main thread and so cannot run until this method has returned.
        startMeditationTask();
        density = getResources().getDisplayMetrics().density;
        // One date cell is a seventh of the screen less 4 dp; at 1080 px wide and density 3, 1080
        // / 7 = 154 and 4 * 3 = 12, giving 142 px.
        int itemWidth = ScreenUtils.getScreenWidth(getActivity()) / 7 - (int) (4 * density);

        ViewGroup.LayoutParams layoutParams = viewFlow.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        // Full screen width at a fixed 149 dp high, which is 447 px at density 3.
        layoutParams.height = (int) (149 * density);// iamge
        viewFlow.setLayoutParams(layoutParams);
        initViewFlow();
        initZenDates();
        galleyAdapter = new GalleyAdapter(getActivity(), density, itemWidth);
        gallery.setAdapter(galleyAdapter);
        galleyAdapter.setDates(zenDates);
        // Position 6 is the zero-offset entry from initZenDates, so the gallery and the summary
        // fields both start on it.
        gallery.setSelection(6);
        selectDate(6);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectDate(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        zenAdapter = new CommonAdapter<ZenDate>(getActivity(), R.layout.item_study_zen_date, zenDates) {
            @Override
            public void convert(ViewHolder holder, final ZenDate zendate, final int position) {
                try {
                    // Each list cell is itemWidth wide, the same width as the gallery cells, and
                    // 45 dp tall.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(itemWidth, (int) (45 * density));
                    layoutParams1.gravity = Gravity.CENTER;
                    holder.getConvertView().setLayoutParams(layoutParams1);
                    TextView dateTextView = (TextView) holder.getView(R.id.date_text);
                    // Reads zenDates by position rather than the zendate argument; after a fetch
                    // the adapter holds a copy with the same objects in the same order, so both
                    // give the same entry.
                    dateTextView.setText(zenDates.get(position).getDate());
                    // A selected entry gets the larger text size and a 45 dp square, any other 36
                    // dp.
                    if (zenDates.get(position).getState() == 1) {
                        dateTextView.setSelected(true);
                        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zen_date_selected_text_size));
                        setViewSize(dateTextView, 45);
                    } else {
                        dateTextView.setSelected(false);
                        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zen_date_text_size));
                        setViewSize(dateTextView, 36);
                    }
                    holder.setOnClickListener(R.id.date_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks only the tapped position as selected and rebinds every cell so
                            // the size change shows; it does not call selectDate, so the summary
                            // fields and the start button keep their current values.
                            for (int i = 0; i < zenDates.size(); i++) {
                                if (i != position) {
                                    zenDates.get(i).setState(0);
                                } else {
                                    zenDates.get(i).setState(1);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(zenAdapter);
        // Scrolls toward the end of the ten-entry list so the last dates are in view.
        recycle.smoothScrollToPosition(zenDates.size());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; cancelling the task afterwards makes AsyncTask call
        // onCancelled instead of onPostExecute, so the cleared fields are not used.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (meditationTask != null) {
            meditationTask.cancel(true);
            meditationTask = null;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage event) {
        // Both handled event types cancel any running fetch and start a fresh one, so only the
        // newest fetch reaches onPostExecute; all other types are ignored.
        if (event.getType() == 362) {
            if (meditationTask != null) {
                meditationTask.cancel(true);
            }
            meditationTask = new MeditationTask()
                    .executeOnExecutor(Executors.newCachedThreadPool(), "");
        }else if(366 == event.getType()){
            if (meditationTask != null) {
                meditationTask.cancel(true);
            }
            meditationTask = new MeditationTask()
                    .executeOnExecutor(Executors.newCachedThreadPool(), "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEmpty() {

    }


    @OnClick({R.id.zen_start_zen})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Returns "" for a null response, an error or an exception, "10003" when UsePool is set, and
     * "success" after parsing rows. The gallery is refreshed even for an empty result, but the
     * list only when the result is non-empty.
     */
    private class MeditationTask extends AsyncTask<String, String, String> {
        String errorMessage = "";
        List<ZenDate> rows = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            loading = true;
            try {
                MainApplication.responseSign = PreferencesUtils.getResponseSign(getActivity(), "ZenFragment");
                MainApplication.responseSign = "";
                AppCall appCall = SitInMeditation.sitInMeditationList(1, 10);
                if (appCall != null) {
                    // A non-empty Error takes precedence; the message is kept and the method falls
                    // through to return an empty result.
                    if (!"".equals(appCall.Error)) {
                        errorMessage = appCall.Error;
                    } else {
                        if (appCall.UsePool) {
                            return "10003";
                        } else {
                            Gson gson = new Gson();
                            // Result is written back to JSON text so org.json can pull out its
                            // Rows array; a missing Rows throws and ends in the catch below.
                            String json = gson.toJson(appCall.Result);
                            JSONObject resultObject = new JSONObject(json);
                            JSONArray array = resultObject.getJSONArray("Rows");
                            //保存用户响应签名
                            PreferencesUtils.setResponseSign(getContext(), "ZenFragment", appCall.ResponseSign);
                            for (int j = 0; j < array.length(); j++) {
                                Gson gson1 = new Gson();
                                // Rows are parsed one at a time; if one fails, the earlier ones
                                // stay in rows and the catch returns an empty result, yet
                                // onPostExecute still merges them because it reads rows whatever
                                // the result.
                                ZenDate zendate = gson1.fromJson(array.getString(j), ZenDate.class);
                                rows.add(zendate);
                            }
                            return "success";
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                loading = false;
                for (ZenDate zendate : rows) {
                    for (int i = 0; i < zenDates.size(); i++) {
                        // Substring match: a server createTime that contains a local
                        // createTime updates only the first such entry. Rows with no
                        // match are dropped. A row without createTime throws and skips the
                        // rest of this method; rows merged before it stay merged.
                        if (zendate.getCreateTime().contains(zenDates.get(i).getCreateTime())){
                            zenDates.get(i).setTimes(zendate.getTimes());
                            zenDates.get(i).setTotalDuration(zendate.getTotalDuration());
                            zenDates.get(i).setTotalMinutes(zendate.getTotalMinutes());
                            break;
                        }
                    }
                }

                // temp holds the same ZenDate objects as zenDates, so state set through either
                // list is seen by both.
                List<ZenDate> temp = new ArrayList<>();
                temp.addAll(zenDates);
                galleyAdapter.setDates(zenDates);
                // Reselecting position 6 refreshes the summary fields from the merged figures and
                // moves the selection back to the zero-offset entry.
                gallery.setSelection(6);
                selectDate(6);
                if (!"".equals(result)) {
                    zenAdapter.setDatas(temp);
                    if(recycle != null && zenDates != null){
                        recycle.smoothScrollToPosition(zenDates.size());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void selectDate(int pos) {
        try {
            // Sets state 1 on pos and 0 on every other entry and fills the summary fields from
            // pos; a pos outside 0..9 leaves every entry at 0 and the fields unchanged.
            for (int i = 0; i < zenDates.size(); i++) {
                if (i == pos) {
                    zenDates.get(i).setState(1);
                    zenSelectTime.setText(zenDates.get(i).getCreateTime()+"");
                    zenCount.setText(String.format(getString(R.string.zen_count_format), zenDates.get(i).getTimes()));
                    zenTotalTimes.setText(String.format(getString(R.string.zen_total_minutes_format),zenDates.get(i).getTotalMinutes()));
                    if(zenDates.get(i).getTimes() == 0){
                        zenDateText.setText(getString(R.string.zen_date_label));
                    }else {
                        zenDateText.setText(getString(R.string.zen_date_label));
                    }
                    // Only position 6 shows the today label and an enabled start button; every
                    // other position clears the label and switches the button to its disabled text
                    // colour and background.
                    if(pos ==6){
                        textToday.setText(getString(R.string.zen_today));
                        mZenStartZen.setEnabled(true);
                        mZenStartZen.setTextColor(Color.parseColor("#FFFFFF"));
                        mZenStartZen.setBackground(getResources().getDrawable(R.drawable.zen_start_enabled_bg));
                    }else {
                        textToday.setText("");
                        mZenStartZen.setEnabled(false);
                        mZenStartZen.setTextColor(Color.parseColor("#BEBEBE"));
                        mZenStartZen.setBackground(getResources().getDrawable(R.drawable.zen_start_disabled_bg));
                    }
                } else {
                    zenDates.get(i).setState(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setViewSize(View view, int size) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height get the same dp value converted and truncated; at density 2.75, 36 dp
        // becomes 99 px.
        layoutParams.width = (int) (size * density);
        layoutParams.height = (int) (size * density);
        view.setLayoutParams(layoutParams);
    }
}
