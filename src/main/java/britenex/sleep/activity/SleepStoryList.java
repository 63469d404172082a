/*
 * Shows a single, non-paged list of audio stories fetched with the "query_relax_meditation_audios"
 * query and type_id 501. onCreate finds the views, attaches the adapter and starts the first load,
 * and pulling down reruns the same request. A successful response replaces storyList wholesale,
 * and the adapter reads its subAudios list directly. Tapping a row's play button copies that audio
 * into a MeditationListDataBean.SubAudiosDTO and opens MediationDetailActivity with it as a
 * one-item list.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.bean.SleepListBean;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SleepStoryList extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    SSLAdapter adapter;
    /**
     * Null until the first successful response. The adapter treats null as empty, and each success
     * replaces the whole object.
     */
    SleepListBean storyList;

    private void initAdapter() {
        adapter = new SSLAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.ssl_refreshLayout);
        recyclerView = findViewById(R.id.ssl_list_view);

        refreshLayout.setHeaderHeight(90.0F);
        refreshLayout.setDragRate((float) 0.5);
        // Only a refresh listener is registered, so the list holds one response at a time.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader((RefreshHeader) new MyHeader(this));

        // Refresh reruns the same request; there is no page state to reset.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadStories());
    }

    private void loadStories() {

        Map<String, Object> map = new HashMap<>();
        map.put("type_id", 501);
        RestHelper.queryWithTokenCallbacks("query_relax_meditation_audios", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // Ends the pull-down animation with no delay, then swaps in the parsed response.
                refreshLayout.finishRefresh();
                // Parses the whole response as one object whose subAudios field holds the rows.
                storyList = JSON.parseObject(response, SleepListBean.class);
                adapter.notifyDataSetChanged();
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                // Failure and error only end the refresh, leaving the previous storyList and rows
                // on screen.
                refreshLayout.finishRefresh();
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
                Log.e("------>>",msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_story_list);
        setTitleText("睡前故事");
        initViews();
        // initAdapter needs recyclerView from initViews. loadStories needs the adapter so its
        // success callback can notify it.
        initAdapter();
        loadStories();
    }

    private class SSLAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder>{

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first response, so nothing is bound while storyList is null.
            return storyList == null ? 0 : storyList.subAudios.size();
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SleepStoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sleep_story,parent,false));
        }

        private class SleepStoryHolder extends BaseRecyclerViewHolder implements View.OnClickListener{

            ImageView logo;
            TextView name;
            TextView des;
            TextView playTime;
            TextView playCount;
            ConstraintLayout playButton;

            public SleepStoryHolder(@NonNull View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.iss_logo);
                name = itemView.findViewById(R.id.iss_name);
                des = itemView.findViewById(R.id.iss_des);
                playTime = itemView.findViewById(R.id.iss_play_time);
                playCount = itemView.findViewById(R.id.iss_play_count_tv);
                playButton = itemView.findViewById(R.id.iss_layout_btn);
                // Only the play button area reacts to taps, not the whole row.
                playButton.setOnClickListener(this);
            }

            @Override
            public void bind(int position) {
                // getItemCount is 0 while storyList is null, so this guard covers a bind that
                // should not occur then.
                if (storyList != null) {
                    SleepListBean.SubAudiosDTO dto = storyList.subAudios.get(position);
                    // Glide rounds the cover's corners by 12 pixels and falls back to
                    // default_image when loading fails.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12));
                    Glide.with(context).load(dto.audioImg)
                            .apply(options)
                            .error(R.mipmap.default_image)
                            .into(logo);
                    name.setText(dto.audioName);
                    des.setText(dto.audioDesc);
                    playTime.setText(dto.playTime);
                    playCount.setText("Ω  " + dto.playCount + "人听过");
                }
            }

            @Override
            public void onClick(View v) {
                // Ignores taps while the row has no adapter position, such as during removal.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                SleepListBean.SubAudiosDTO audiosDTO = storyList.subAudios.get(getAdapterPosition());
                // Copies name, description, URL and picture into the detail screen's own DTO type;
                // no other fields of the story are passed.
                MeditationListDataBean.SubAudiosDTO audiosDTO1 = new MeditationListDataBean.SubAudiosDTO();

                audiosDTO1.setAudioName(audiosDTO.audioName);
                audiosDTO1.setAudioDesc(audiosDTO.audioDesc);
                audiosDTO1.setAudioUrl(audiosDTO.audioUrl);
                audiosDTO1.setAudioPic(audiosDTO.audioPic);

                // The detail screen gets a one-element list, so it sees only the tapped story and
                // not the rest of the list.
                ArrayList<MeditationListDataBean.SubAudiosDTO> subAudios = new ArrayList<>();
                subAudios.add(audiosDTO1);

                // The same DTO is sent as data_key and as the only entry of data_list_key, and
                // both show_type_key and music_type_key are 1.
                Intent intent = new Intent(context, MediationDetailActivity.class);
                intent.putExtra("data_key",audiosDTO1);
                intent.putExtra("show_type_key",1);
                intent.putParcelableArrayListExtra("data_list_key",subAudios);
                intent.putExtra("music_type_key",1);
                context.startActivity(intent);
            }
        }
    }
}
