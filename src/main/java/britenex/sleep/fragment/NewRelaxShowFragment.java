/*
 * Fragment showing a list of meditation sub-audio items passed in through its arguments.
 * newInstance stores the list as a parcelable array list in the argument bundle. onCreateView
 * inflates the layout and builds the RecyclerView and adapter, and loadData then reads the list
 * back and hands it to the adapter. The status-bar mode is set whenever the page becomes visible
 * to the user.
 */
package britenex.sleep.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.fragment.activity.MeditationListAdapter;
import britenex.sleep.utils.Common;

import java.util.ArrayList;

public class NewRelaxShowFragment extends Fragment {

    protected static String TAG = "relaxShowFragment";
    public final static String EXTRA_DATA_LIST = "data_list_key";
    RecyclerView recyclerView;
    MeditationListAdapter adapter;
    ArrayList<MeditationListDataBean.SubAudiosDTO> dataList;
    ConstraintLayout constraintLayout;
    View rootView;

    /**
     * Keeping the list in the arguments lets the fragment framework restore it when the fragment
     * is recreated.
     */
    public static NewRelaxShowFragment newInstance(ArrayList<MeditationListDataBean.SubAudiosDTO> dataList) {
        NewRelaxShowFragment fragment = new NewRelaxShowFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_DATA_LIST, dataList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the adapter created by initRecyclerView; when there are no arguments, the adapter is
     * left unchanged.
     */
    public void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataList = bundle.getParcelableArrayList(EXTRA_DATA_LIST);
            adapter.setAudios(dataList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment attaches the returned view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_fragment, null);
        constraintLayout = rootView.findViewById(R.id.constraintLayout);
        // The RecyclerView and adapter must exist before loadData passes the list to the adapter.
        initRecyclerView(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets the status-bar mode when this page becomes visible, on API 21 and above.
        if (isVisibleToUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Common.setStatusBarMode( activity, true);
            }
        }
    }

    public void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Items are laid out in a vertical list.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MeditationListAdapter(getContext());
        adapter.setListType(1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }


}
