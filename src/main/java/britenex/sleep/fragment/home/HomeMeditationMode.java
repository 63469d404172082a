/*
 * Shows the home row of meditation courses and its see-more link. initView wires the link, builds
 * the adapter with an item handler and sets up a horizontal list; it must run before onShow or
 * loadData, which both call loadMeditations and hand the parsed response to that adapter. Tapping
 * a course pauses all audio, opens the course list with its id and reports a Meditation_Click
 * event. The see-more link does the same for the course overview screen.
 */
package britenex.sleep.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.CheckMoreAudioShowActivity;
import britenex.sleep.activity.SpaceItemDecoration2;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.MeditationBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.fragment.activity.MeditationListActivity;
import britenex.sleep.fragment.home.adapter.HomeMeditationAdapter;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.interf.ItemClickListener;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.networking.callback.ISuccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMeditationMode extends BaseHomeMode implements View.OnClickListener {
    private HomeMeditationAdapter adapter;
    private RecyclerView recyclerView;

    public HomeMeditationMode(Context context) {
        super(context);
    }


    private void loadMeditations() {
        Map<String, Object> params = new HashMap<>();
        // Fixed query: sub-category 6 with the home flag. The failure and error callbacks set on
        // the base class are passed through.
        params.put("sub_id", 6);
        params.put("is_home", true);
        RestHelper.queryWithTokenCallbacks("query_relax_meditation_type", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                List<MeditationBean> temp = JSON.parseArray(response, MeditationBean.class);
                // The whole parsed list goes to the adapter on each response, with no comparison
                // against the previous data.
                adapter.setMeditations(temp);
            }
        },failureCallback,errorCallback);
    }


    @Override
    public void onShow() {
        loadMeditations();
    }

    @Override
    public void onClick(View v) {
        // Only the see-more layout is registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.home_meditation_check_more_layout) {
            AudioPlayerManage.getInstance(context).pauseAll();
            Intent intent = new Intent(context, CheckMoreAudioShowActivity.class);
            intent.putExtra(AppStr.titleNameKey, context.getResources().getString(R.string.fast_asleep_course));
            // Opens the overview on tab 0, titled with the fast-asleep course string from
            // resources.
            intent.putExtra(AppStr.tabIdKey, 0);
            context.startActivity(intent);
            new UMengEventBuilder().addData("entrance", "首页")
                    .setEventId("Meditation_Click")
                    .addData("name", "舒眠课程查看更多")
                    .report();
        }
    }


    @Override
    public void initView(View view) {
        view.findViewById(R.id.home_meditation_check_more_layout).setOnClickListener(this::onClick);
        recyclerView = view.findViewById(R.id.home_meditation_recycler_view);
        adapter = new HomeMeditationAdapter(context, new ItemClickListener<MeditationBean>() {
            @Override
            public void onItemClickWithData(int position, MeditationBean t) {
                AudioPlayerManage.getInstance(context).pauseAll();
                Intent intent = new Intent(context, MeditationListActivity.class);
                // The id travels under the literal key data_id_key, the same string
                // RelaxMusicListActivity declares as EXTRA_DATA_ID.
                intent.putExtra("data_id_key", t.getId());
                context.startActivity(intent);
                new UMengEventBuilder().addData("entrance", "首页")
                        .setEventId("Meditation_Click")
                        .addData("name", t.getAudioName())
                        .report();
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, vertical scrolling is left to the enclosing container.
        recyclerView.setNestedScrollingEnabled(false);
        // Adding the spacing decoration only when none exists stops a repeated initView on the
        // same RecyclerView from stacking the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            SpaceItemDecoration2 itemDecoration2 = new SpaceItemDecoration2(context, 0);
            recyclerView.addItemDecoration(itemDecoration2);
        }
    }

    @Override
    public void loadData() {
        loadMeditations();
    }
}
