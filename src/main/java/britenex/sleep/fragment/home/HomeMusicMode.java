/*
 * Drives a horizontal music row. initView wires the header's more-button to this object and builds
 * a horizontal RecyclerView backed by a HomeMusicAdapter. Both onShow and loadData fetch the list
 * from the server and hand it to that adapter. initView must run before any load, because the
 * success callback writes straight into the adapter field. Tapping the header or an item pauses
 * all audio, reports a click event and starts another activity.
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
import britenex.sleep.fragment.activity.RelaxMusicListActivity;
import britenex.sleep.fragment.home.adapter.HomeMusicAdapter;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.interf.ItemClickListener;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.networking.callback.ISuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMusicMode extends BaseHomeMode implements View.OnClickListener{

    private RecyclerView recyclerView;
    private HomeMusicAdapter adapter;

    private List<MeditationBean> meditations=new ArrayList<>();

    public HomeMusicMode(Context context) {
        super(context);
    }

    /**
     * Queries query_relax_meditation_type through RestHelper with sub_id 18 and is_home true. On
     * success, the JSON array response is parsed into MeditationBean items, which replace the
     * adapter's list. Failures go to failureCallback and errorCallback, so the list is left
     * unchanged in those cases.
     */
    private void loadMeditations() {
        Map<String,Object> map = new HashMap<>();
        map.put("sub_id",18);
        map.put("is_home",true);
        RestHelper.queryWithTokenCallbacks("query_relax_meditation_type", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // This local shadows the field of the same name. The parsed list goes only to the
                // adapter, which copies it into its own list.
                List<MeditationBean> meditations = JSON.parseArray(response, MeditationBean.class);
                adapter.setItems(meditations);
            }
        },failureCallback,errorCallback);
    }

    @Override
    public void onShow() {
        loadMeditations();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.home_music_check_more_layout) {
            // Pauses every playing audio before opening the see-more screen, using the same
            // AudioPlayerManage singleton as item clicks.
            AudioPlayerManage.getInstance(context).pauseAll();
            Intent music = new Intent(context, CheckMoreAudioShowActivity.class);
            music.putExtra(AppStr.titleNameKey, context.getResources().getString(R.string.relax_music));
            music.putExtra(AppStr.tabIdKey, 1);
            context.startActivity(music);
            new UMengEventBuilder()
                    .setEventId("Relax_Music_Click")
                    .addData("entrance", "首页")
                    .addData("name", "放松音乐查看更多")
                    .report();
        }
    }

    @Override
    public void initView(View rootView) {
        // The click handler is this object, so onClick has to tell views apart by id.
        rootView.findViewById(R.id.home_music_check_more_layout).setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_music_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // An item tap pauses all audio, reports a click event named after the tapped audio, and
        // opens RelaxMusicListActivity with the item's id under data_id_key.
        adapter = new HomeMusicAdapter(context, new ItemClickListener<MeditationBean>() {
            @Override
            public void onItemClickWithData(int position, MeditationBean meditation) {
                AudioPlayerManage.getInstance(context).pauseAll();
                new UMengEventBuilder()
                        .setEventId("Relax_Music_Click")
                        .addData("name", meditation.getAudioName())
                        .addData("entrance", "首页")
                        .report();
                Intent intent = new Intent(context, RelaxMusicListActivity.class);
                intent.putExtra("data_id_key", meditation.getId());
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Checking the count keeps a repeated initView on the same RecyclerView from stacking a
        // second decoration and adding its spacing twice.
        if(recyclerView.getItemDecorationCount()==0) {
            SpaceItemDecoration2 itemDecoration = new SpaceItemDecoration2(context,meditations.size());
            recyclerView.addItemDecoration(itemDecoration);
        }
        // Turns off nested scrolling, so this horizontal list does not take part in an enclosing
        // parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each call reloads from the server. Because setItems clears first, repeated loads replace the
     * rows rather than append to them.
     */
    @Override
    public void loadData() {
      loadMeditations();
    }
}
