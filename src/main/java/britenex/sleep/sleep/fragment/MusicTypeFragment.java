/*
 * Shows one category of sounds, chosen by the "type" argument, in a two-column grid that loads 10
 * entries per page. onCreateView binds the views, registers with EventBus, builds the adapter and
 * loads page 1. Each load-more advances `page` and runs ListAllByType in the background. Its
 * onPostExecute clears `loading`, appends the entries and pushes the whole list to the adapter.
 * Tapping an entry posts an event of type 363, sends the entry's id through PostForDown, stores
 * the id under "index_music_id" and redraws the rows. onDestroyView cancels a pending load and
 * unregisters.
 */
package britenex.sleep.sleep.fragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MusicPlayer;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.interf.ItemClickListener;
import britenex.sleep.sleep.adapter.MusicTypeAdapter;
import britenex.sleep.utils.SpUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicTypeFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page numbering starts at 1. The page is advanced before each load-more and moved back when
     * that load fails.
     */
    int page = 1;
    private int pageSize = 10;
    List<MusicPlayer> musicPlayers;
    MusicTypeAdapter adapter;
    private int type;
    /**
     * Stays true from loadData until the task's onPostExecute, so load-more requests that arrive
     * meanwhile are ignored.
     */
    private boolean loading = false;
    private AsyncTask loadTask;
    AsyncTask downTask;
    private MediaPlayer mediaPlayer;

    /**
     * The type is kept in the arguments, so getArguments returns it again in onCreateView.
     */
    public static MusicTypeFragment newInstance(int type) {
        MusicTypeFragment fragment = new MusicTypeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_music, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Without arguments, type keeps its default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // State is reset here because the same fragment instance can create its view again after
        // onDestroyView, and the old list and page would otherwise carry over.
        musicPlayers = new ArrayList<>();
        page = 1;
        pageSize = 10;
        mediaPlayer = new MediaPlayer();
        adapter = new MusicTypeAdapter(getContext(), new ItemClickListener() {
            @Override
            public void onItemClick(Object model) {
                final MusicPlayer musicPlayer = (MusicPlayer) model;
                EventBus.getDefault().post(new EventBusMessage(363, musicPlayer));
                downTask = new PostForDown().executeOnExecutor(Executors.newCachedThreadPool(), musicPlayer.getSanskritSoundId());
                // The id is stored before notifyDataSetChanged because binding reads it to decide
                // which row shows the indicator.
                SpUtil.putInt2("index_music_id", musicPlayer.getSanskritSoundId());
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before loading, so the first load-more requests page 2. A
                // load-more while a page is still loading asks for nothing.
                if (!loading) {
                    page += 1;
                    loadData();
                }
                // This stops the load-more animation right away instead of waiting for the
                // background result.
                smartRefreshLayout.finishLoadMore();
            }
        });
        loadData();
        return view;
    }

    final void loadData() {
        loading = true;
        // The arguments are passed in the order that ListMusicByType reads as o[0], o[1], o[2];
        // for example, the third page is requested as (type, 3, 10).
        loadTask = new ListAllByType().executeOnExecutor(Executors.newCachedThreadPool(), type, page, pageSize);
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        try {
            switch (eventBusMessage.getType()) {
                case 368:
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (loadTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so `loading` is cleared below;
            // otherwise a recreated view could stay blocked.
            loadTask.cancel(true);
            loadTask = null;
        }
        loading = false;
        // Releases the MediaPlayer created in onCreateView. A new one is made there each time the
        // view is created.
        mediaPlayer.release();
    }

    private class ListAllByType extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return ListMusicByType(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            List<MusicPlayer> musicPlayers = (List<MusicPlayer>) o;
            super.onPostExecute(musicPlayers);
            loading = false;
            // Null means the request failed. The list stays as it was, and a failed later page is
            // requested again on the next load-more.
            if (musicPlayers == null) {
                // Page 1 is not lowered, so a failed first load retries page 1.
                if (page > 1) {
                    page -= 1;
                }
                return;
            }
            // New entries are appended to the accumulated list, and the full list is handed over,
            // which setData replaces rather than appends.
            MusicTypeFragment.this.musicPlayers.addAll(musicPlayers);
            // An empty first page leaves the adapter untouched.
            if (MusicTypeFragment.this.musicPlayers.size() > 0) {
                adapter.setData(MusicTypeFragment.this.musicPlayers);
            }
        }

        /**
         * Returns null when the response carries a non-empty error toast or the call throws. An
         * empty list is a successful result, which the caller treats differently from null.
         */
        private List<MusicPlayer> ListMusicByType(Object... o) {
            try {
                DataHandle<ArrayList<MusicPlayer>> handler = new DataHandle<>(new ArrayList<MusicPlayer>());
                handler = handler.appCallPost(AppCallPost.ListAllMusicByType((Integer) o[0], (Integer) o[1], (Integer) o[2]), new TypeToken<List<MusicPlayer>>() {
                }.getType());
                if (!handler.getErrorToast().isEmpty()) {
                    return null;
                }
                return handler.getResult();
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
            return null;
        }
    }

    /**
     * Sends the tapped entry's id in the background. The Integer result, or null after a reported
     * exception, is passed only to super.onPostExecute.
     */
    private class PostForDown extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return DownRequest(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute((Integer) o);
        }

        private Integer DownRequest(Object... o) {
            try {
                // The handler starts with 0 as its default result value.
                DataHandle<Integer> handler = new DataHandle<>(0);
                handler = handler.appCallPost(AppCallPost.PostForDown((int) o[0]), new TypeToken<Integer>() {
                }.getType());
                return handler.getResult();
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
            return null;
        }
    }
}
