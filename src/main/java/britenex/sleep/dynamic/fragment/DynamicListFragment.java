/*
 * Shows one page of the feed in a RecyclerView it builds itself, loading the posts in the
 * background each time its view is created. The type argument picks the server call and is passed
 * on to the adapter. The adapter shares the posts list, so onPostExecute only refills that list
 * and notifies.
 */
package britenex.sleep.dynamic.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.dynamic.DynamicListAdapter;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.utils.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the feed: type 2 lists the posts of the people the user follows, any other type the
 * recommended posts (the type is also the adapter's list type).
 */
public class DynamicListFragment extends Fragment {

    private final List<DynamicListModel> posts = new ArrayList<>();
    private DynamicListAdapter adapter;
    private int type;

    public static DynamicListFragment newInstance(int type) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing key fall back to type 1, which takes the recommended
        // branch.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicListAdapter(getContext(), posts, type, getActivity());
        list.setAdapter(adapter);
        new GetDynamicsPost().execute();
        return list;
    }

    class GetDynamicsPost extends AsyncTask<Void, Void, List<DynamicListModel>> {
        @Override
        protected List<DynamicListModel> doInBackground(Void... voids) {
            // Always requests page 1 with 20 items; nothing here asks for later pages.
            Object[] call = type == 2 ? AppCallPost.getListFollowDynamics(Utils.getUserCode(), 1, 20)
                    : AppCallPost.getListRecommandDynamics(Utils.getUserCode(), 1, 20);
            // The anonymous TypeToken subclass carries the full List<DynamicListModel> type past
            // erasure, so the response can be parsed into that element type.
            return new DataHandle<List<DynamicListModel>>(new ArrayList<DynamicListModel>())
                    .appCallPost(call, new TypeToken<List<DynamicListModel>>() {}.getType()).getResult();
        }

        @Override
        protected void onPostExecute(List<DynamicListModel> result) {
            // A null result is skipped, and the old posts stay on screen.
            if (result != null && adapter != null) {
                // Clear then addAll replaces the contents instead of appending and keeps the
                // adapter's reference to the same list valid.
                posts.clear();
                posts.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
