/*
 * Shows one tab of sounds in a three-column grid, picking the sound categories from the SOUND_MODE
 * argument. onCreateView first builds the grid through initView and then fills the adapter from
 * the local database. It reads a base category, then a second category that replaces it when
 * present, and otherwise falls back to a remote list load. Each list it shows ends with an item of
 * type -1 that spans a full row. soundList is shared with the span lookup, so it must hold the
 * same items, in the same order, as the list given to the adapter.
 */
package britenex.sleep.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.SpaceItemDecoration4;
import britenex.sleep.adapter.AudioAdapter;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.entity.SoundData;
import com.example.common.utils.ScreenUtils;

import java.util.List;

public class TabFragment extends Fragment {
    protected static String TAG = "TabFragment";
    SoundDataDao soundDataDao;
    RecyclerView recyclerView;
    ConstraintLayout constraintLayout;
    int spacing;
    AudioAdapter audioAdapter;
    /**
     * Mirrors the adapter's current items, because getSpanSize indexes into this list by adapter
     * position.
     */
    List<SoundData> soundList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_fragment, null);
        recyclerView =  contentView.findViewById(R.id.recycle);
        constraintLayout = contentView.findViewById(R.id.constraintLayout);
        // initView must run before the loading below, since it creates the audioAdapter that every
        // branch writes to.
        initView(contentView);
        if (getArguments() != null) {
            getArguments().getString(AppStr.TITLE);
            // A missing SOUND_MODE defaults to 0, which is what the single-argument newInstance
            // produces.
            int soundMode=getArguments().getInt(AppStr.SOUND_MODE,0);
            soundDataDao=new SoundDataDao(getContext());
            //type为-1的项在网格中占满一行
            SoundData soundData=new SoundData();
            soundData.setType(-1);
             // Mode 0 reads type 6; any other mode reads type 18.
             if(soundMode==0) {
                 soundList=soundDataDao.queryByType(6);
             }else {
                 soundList=soundDataDao.queryByType(18);
             }
            // An empty result shows nothing yet, and soundList stays empty rather than null.
            if(soundList.size()>0){
                soundList.add(soundData);
                audioAdapter.setSoundsAndMode(soundList,soundMode);
            }
            // Worked cases: mode 1 reads 18, then 12, and falls back to a remote load of 18. Mode
            // 0 reads 6, then 11, and falls back to 6. Any other mode reads 18, then 11, and falls
            // back to 6.
            int type=soundMode==1?12:11;
            List<SoundData> soundDataList=soundDataDao.queryByType(type);
            if(soundDataList.size()>0){
                soundDataList.add(soundData);
                // The items are copied into soundList rather than reassigning it, so both lists
                // hold the same items with the placeholder last, and a position means the same
                // item to the adapter and to the span lookup.
                soundList.clear();
                soundList.addAll(soundDataList);
                // Stops one short of the end to skip the placeholder, requesting details for each
                // real sound; the callback ignores the result.
                for (int i=0;i<soundDataList.size()-1;i++){
                    initCache.instance.loadSoundDetail(getContext(), soundDataList.get(i).getId(),  mResult2 -> {

                    });
                }
                audioAdapter.setSoundsAndMode(soundDataList,soundMode);
            }else {
                try {
                    int n=soundMode==1?18:6;
                    // Runs only when the second category is empty locally; n selects the list to
                    // fetch for this mode.
                    initCache.instance.loadSoundList(getContext(),n, false, (mResult, code) -> {
                        // A null or empty result leaves whatever the first query already showed.
                        if (mResult==null||mResult.size() == 0) {
                            return;
                        }
                        // Mirrors the local branch: the placeholder goes last, soundList is
                        // synced, the adapter is updated, and details are requested for every item
                        // except the placeholder.
                        mResult.add(soundData);
                        soundList.clear();
                        soundList.addAll(mResult);
                        audioAdapter.setSoundsAndMode(mResult,soundMode);
                        for (int i=0;i<mResult.size()-1;i++){
                            Log.d("initCache","91id:"+mResult.get(i).getId());
                            initCache.instance.loadSoundDetail(getContext(), mResult.get(i).getId(),  mResult2 -> {

                            });
                        }

                    });
                }
                catch (Exception ex){
                    Log.d(TAG,""+ex.getMessage());
                }

            }
        }
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * Both values go into the arguments bundle, which is kept when the system recreates the
     * fragment, and onCreateView reads them back.
     */
    public static TabFragment newInstance(String title, int soundMode) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppStr.TITLE, title);
        bundle.putInt(AppStr.SOUND_MODE, soundMode);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
    /**
     * Leaves SOUND_MODE unset, so onCreateView uses mode 0.
     */
    public static TabFragment newInstance(String title) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppStr.TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
    public void initView(View contentView) {
        recyclerView =  contentView.findViewById(R.id.recycle);
        GridLayoutManager layoutManager=  new GridLayoutManager(getContext(),3);
        // Items of type -1 take all 3 columns and the rest take 1. With 4 sounds plus the
        // placeholder, the first row holds 3 sounds and the second holds 1, and the placeholder
        // does not fit beside that one, so it wraps to its own row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type=soundList.get(position).getType();
                if(type==-1) {
                    return 3;
                }
                else
                    return 1;

            }
        });
        // Adds the 24dp spacing decoration only when none is attached, so running this setup again
        // on the same RecyclerView does not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            int space= ScreenUtils.dp2px(getContext(), 24f);
            SpaceItemDecoration4 itemDecoration = new SpaceItemDecoration4(getContext(),
                    space,3);
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.setLayoutManager(layoutManager);
        // A new adapter replaces any previous one, and the loading code in onCreateView fills it
        // afterwards.
        audioAdapter=new AudioAdapter(getContext());
        recyclerView.setAdapter(audioAdapter);

    }
}
