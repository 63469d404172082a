/*
 * Shows one tab of sound effects as a four-column grid and keeps every open tab's item states in
 * step through a local broadcast. The tab comes from a TabTitle in the arguments: tab id 0 lists
 * the type-2 sounds, and any other id lists the sounds of that type id in stored order. A tap in
 * the adapter sends a CART_BROADCAST stamped with this tab's id, and the receiver in each
 * registered instance decides from the source tab, type id and data type which item states to
 * reset or update. The receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package britenex.sleep.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.SpaceItemDecoration;
import britenex.sleep.adapter.WhiteNoiseAdapter;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;
import com.example.common.utils.ScreenUtils;

import java.util.List;

public class SoundFragment extends Fragment {

    protected static String TAG = "SoundFragment";
    RecyclerView recycleView;
    WhiteNoiseAdapter whiteNoiseAdapter;
    SoundDataDao soundDao;

    /**
     * Both fields point at the same list read from SoundDataDao; the receiver resets states on
     * loadedSounds.
     */
    List<SoundData> loadedSounds;
    List<SoundData> sounds;

    ConstraintLayout contentLayout;

    /**
     * Zero marks the recommend tab; the receiver compares it with the broadcast's source tab and
     * type ids.
     */
    int tabId;
    String subName;

    BroadcastReceiver cartReceiver;
    LocalBroadcastManager broadcastManager;
    //注册广播
    public void registerCartReceiver(){

        // The receiver keeps states in step across tabs; it also receives broadcasts sent by this
        // fragment, which the source-tab check below filters out.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();

                // 列表为空时未创建适配器，无视图可更新
                if (whiteNoiseAdapter == null) {
                    return;
                }

                // Missing extras read as 0, so a broadcast without SOUND_POSITION counts as
                // position 0 in the data_type 2 check.
                int positionInSounds = intent.getIntExtra(AppStr.SOUND_POSITION,0);
                int positionInGroup = intent.getIntExtra(AppStr.GROUP_POSITION,0);
                int stateInGroups = intent.getIntExtra(AppStr.GROUP_STATE,0);
                int volumeInMedia = intent.getIntExtra(AppStr.MEDIA_VOLUME,0);
                int source_tab_id = intent.getIntExtra(AppStr.SOURCE_TAB_ID,0);
                int type_id = intent.getIntExtra(AppStr.TYPE_ID,0);
                // Taps sent from this class carry no DATA_TYPE, so they read as -1 and skip the
                // reset block; that block acts only on broadcasts that set it.
                int data_type = intent.getIntExtra(AppStr.DATA_TYPE,-1);
                int selected_id = intent.getIntExtra(AppStr.SELECTED_ID,0);
                if(data_type!=-1){
                    // 清除列表中所有音效的状态
                    if(data_type==2 && positionInSounds ==0){
                        // A data type of 2 with position 0 sets every listed sound to state 0 and
                        // rebinds the whole list.
                        if(loadedSounds.size()>0){
                            for(SoundData sound:loadedSounds)
                            {
                                sound.setState(0);
                            }
                        }
                        whiteNoiseAdapter.setAudioList(loadedSounds);
                    }

                    // 非荐页：广播的音效类型与本页一致时更新视图状态
                    if(type_id ==tabId && tabId!=0 && (data_type==0||data_type==1 || data_type==5)){
                        // Data types 0, 1 and 5 reset the item with selected_id on the tab whose
                        // id equals the broadcast type id.
                        whiteNoiseAdapter.setStateById(selected_id,0);
                    }

                    // 荐页：重置选中项状态
                    if(tabId == 0 && (data_type==0||data_type==1 || data_type==5))
                       whiteNoiseAdapter.resetItemState(positionInGroup);
                }

                // 广播来自其它页时，根据数据刷新视图
                if (source_tab_id !=tabId){

                    //更新荐项的视图
                    if(source_tab_id !=0 && tabId == 0)
                        whiteNoiseAdapter.setItemState(volumeInMedia,stateInGroups);

                    // 荐页发出时更新对应子页视图状态
                    if(tabId !=0 && source_tab_id ==0 && type_id == tabId)
                        whiteNoiseAdapter.setStateById(volumeInMedia,stateInGroups);
                }
            }
        };

        //创建IntentFilter用于筛选接收
        IntentFilter filter = new IntentFilter();
        // Senders must use this exact action string, which is also set on the tap broadcast below.
        filter.addAction("android.intent.action.CART_BROADCAST");
        //注册receiver
        broadcastManager.registerReceiver(cartReceiver,filter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_tab_fragment, null);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle);
        contentLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout);

        // Registered before the argument check, so it is active even when the view returns early;
        // the null adapter check in onReceive covers that case.
        registerCartReceiver();

        if (getArguments() != null) {
            TabTitle tabTitle = (TabTitle) getArguments().getSerializable(AppStr.TAB_TITLE);

            // 获取音效数据库
            soundDao = new SoundDataDao(getContext());

            tabId = tabTitle.getId();
            subName = tabTitle.getSub_name();

            // 根据tabId 从数据库中读取数据并展示到UI
            if(tabTitle.getId()==0){
                // The recommend tab reads sounds of type 2 instead of filtering by its own id.
                loadedSounds = soundDao.queryByType(2);
            }
            else
                loadedSounds = soundDao.queryByTypeIdOrdered(tabTitle.getId());

            // An empty list returns the bare view with no layout manager or adapter, which leaves
            // whiteNoiseAdapter null.
            if(loadedSounds.size()>0){
                sounds = loadedSounds;
            }
            else{
                return view;
            }

            // Four columns, with every item taking exactly one cell.
            GridLayoutManager manager= new GridLayoutManager(getContext(),4);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            manager.setOrientation(RecyclerView.VERTICAL);

            // 音效列表间距
            int spaceHeight = ScreenUtils.dpToPx(getContext(),12);

            // The spacing decoration is added only when none is present, so spacing is not
            // stacked.
            if(recycleView.getItemDecorationCount() == 0){
                // 间距分割线
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getContext(),spaceHeight,4);
                recycleView.addItemDecoration(spaceItemDecoration);
            }
            recycleView.setLayoutManager(manager);

            // 展示数据
            whiteNoiseAdapter = new WhiteNoiseAdapter(getContext(),tabTitle.getId(), (value1, value2,typeId, value3,ctrl_state) -> {

                // The tap callback maps its values onto broadcast extras: value1 to
                // GROUP_POSITION, value2 to MEDIA_VOLUME, value3 to GROUP_STATE, and a fixed
                // SOUND_POSITION of 2.
                Log.d("noiseAdapter","点击白噪声type_id: "+typeId+"control_state: "+ctrl_state);
                // 广播通知音效状态变化
                Intent intent = new Intent();

                //设置Action
                intent.setAction("android.intent.action.CART_BROADCAST");
                intent.putExtra(AppStr.SOUND_POSITION,2);
                intent.putExtra(AppStr.GROUP_POSITION,value1);
                // 当前控制状态
                intent.putExtra(AppStr.CTRL_STATE,ctrl_state);
                intent.putExtra(AppStr.GROUP_STATE,value3);
                intent.putExtra(AppStr.MEDIA_VOLUME,value2);
                intent.putExtra(AppStr.TYPE_ID,typeId);
                // The source tab id lets each receiver skip its own broadcast and pick the sync
                // path.
                intent.putExtra(AppStr.SOURCE_TAB_ID,tabId);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            });

            recycleView.setAdapter(whiteNoiseAdapter);
            whiteNoiseAdapter.setAudioList(loadedSounds);
        }
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        Log.d(TAG,"267回收"+tabId);
        // Unregisters the receiver registered in onCreateView, so a destroyed view no longer
        // receives broadcasts.
        broadcastManager.unregisterReceiver(cartReceiver);
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The TabTitle travels as a Serializable under AppStr.TAB_TITLE, the key onCreateView reads
     * back.
     */
    public static SoundFragment newInstance(TabTitle tabTitle){
        SoundFragment fragment = new SoundFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppStr.TAB_TITLE,tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }



    // 空操作
    public void noop() {
    }
}
