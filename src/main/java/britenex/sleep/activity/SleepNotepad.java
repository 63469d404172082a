/*
 * Shows the memo list, with swipe-to-delete and completion toggles, and links to the add-memo and
 * smart alarm screens. onCreate creates the matterDao, then wires the views and the adapter.
 * onResume reloads the memos from the DAO on every return, which is how a memo made in addNotePad
 * appears. matterList is shared by the adapter callback, the swipe menu creator and the delete
 * handler. It always ends with a placeholder item of type 1 added by loadMatters.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.HomeNotepadAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.matterDao;
import britenex.sleep.entity.matter;
import britenex.sleep.utils.Common;

import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SleepNotepad extends BaseActivity {

    //整个布局
    NestedScrollView scrollLayout;
    ConstraintLayout notepadLayout;
    ConstraintLayout topLayout;//顶部背景
    TextView titleText1, titleText2, titleText3, titleText4, smartAlarmTv ,importantMatterTv;
    SwipeRecyclerView notepadList;//备忘录列表控件
    ImageView addIv;
    //图片和文字
    HomeNotepadAdapter notepadAdapter;//备忘录列表适配器
    ImageView emptyIv;
    TextView emptyTv;
    /**
     * The memos in DAO order, followed by one type-1 placeholder. Positions in this list are the
     * adapter positions.
     */
    private List<matter> matterList = new ArrayList<>();
    matterDao dao = null;//备忘录数据
    /**
     * Holds the next title index from the DAO, fetched when the add button is tapped.
     */
    int matterId = 1;

    private void initTitle() {
        //设置标题栏
        if (getIntent().getExtras() != null) {
            setTitle(getIntent().getExtras().getString("title_name"));
        }
    }

    /**
     * Reloads matterList from the DAO and hands it to the adapter. With three stored memos, the
     * list becomes those three plus a placeholder, four items, and the empty views are hidden.
     */
    private void loadMatters() {
        if (dao != null) {

            List<matter> noCompletedItems = dao.getAll();
            List<matter> list = dao.getAll();
            int len1 = noCompletedItems.size();
            int len2 = list.size();
            // An empty result returns early, so matterList, the adapter and the empty views keep
            // their current state.
            if (noCompletedItems == null || noCompletedItems.size() == 0 ){
                return ;
            }
            matterList.clear();
            matterList.addAll(noCompletedItems);
            // The type-1 placeholder at the end is the item the swipe menu creator leaves without
            // a delete button.
            matter md = new matter();
            md.setType(1);
            matterList.add(md);
            if (emptyTv.getVisibility() == View.VISIBLE && emptyIv.getVisibility() == View.VISIBLE) {
                emptyTv.setVisibility(View.INVISIBLE);
                emptyIv.setVisibility(View.INVISIBLE);
            }
            notepadAdapter.setNotepads(matterList);

        }

    }

    private void initView() {
        topLayout = findViewById(R.id.sleep_notepad_top);
        titleText1 = findViewById(R.id.title_text_1);
        titleText2 = findViewById(R.id.title_text_2);
        titleText3 = findViewById(R.id.title_text_3);
        titleText4 = findViewById(R.id.title_text_4);
        scrollLayout = findViewById(R.id.scroll_layout);
        notepadList = findViewById(R.id.notepad_list);
        addIv = findViewById(R.id.notepad_add);
        emptyIv = findViewById(R.id.empty_image);
        emptyTv = findViewById(R.id.empty_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        notepadList.setLayoutManager(layoutManager);
        notepadLayout = findViewById(R.id.sleep_notepad_layout);
        importantMatterTv = findViewById(R.id.important_matter);
        smartAlarmTv = findViewById(R.id.smart_alarm);
        smartAlarmTv.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), SmartAlarm.class));
        });
        addIv.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), addNotePad.class);
            // The next index is read from the DAO at tap time and passed to addNotePad under
            // MATTER_ID_KEY.
            matterId = dao.getNextTitleIndex();
            intent.putExtra(AppStr.MATTER_ID_KEY, matterId);
            startActivity(intent);

        });
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
            // 最后一项不显示删除菜单
            Log.d("sleep", "position: " + viewType);
            // viewType is compared with, and used as an index into, matterList. The last index is
            // the placeholder, so it gets no menu. With four items, index 3 is skipped.
            if (viewType == (matterList.size() - 1)) {
            } else {
                SwipeMenuItem mDeleteItem = new SwipeMenuItem(getApplicationContext());
                mDeleteItem.setTextColor(Color.WHITE);
                mDeleteItem.setText(R.string.to_delete);
                mDeleteItem.setWidth(ScreenUtil.dp2px(getApplicationContext(), 90f));
                // In night mode every delete item looks the same. Otherwise the background follows
                // the item's accomplish flag.
                if (AppStr.isNightMode) {
                    mDeleteItem.setImage(getResources().getDrawable(R.mipmap.delete_white));
                    mDeleteItem.setBackground(getResources().getDrawable(R.mipmap.shadow_delete_night7));
                } else {
                    if (matterList.get(viewType).getAccomplish()) {
                        mDeleteItem.setImage(getResources().getDrawable(R.mipmap.delete));
                        mDeleteItem.setBackground(getResources().getDrawable(R.mipmap.shadow_delete_night4));
                        Log.d("sleep","删除不带阴影"+viewType);
                    } else {
                        mDeleteItem.setImage(getResources().getDrawable(R.mipmap.delete));
                        mDeleteItem.setBackground(getResources().getDrawable(R.mipmap.shadow_delete_night3));
                        Log.d("sleep","删除带阴影"+viewType);
                    }
                }
                rightMenu.addMenuItem(mDeleteItem);
            }
        };
        notepadList.setSwipeMenuCreator(mSwipeMenuCreator);
        // The adapter reports a position and a type. Type 0 marks the memo not done, any other
        // value marks it done. The flag is written to memory and to the DAO, then loadMatters
        // rebuilds the list from storage.
        notepadAdapter = new HomeNotepadAdapter(SleepNotepad.this, (pos, type) -> {
            if (type == 0) {
                matterList.get(pos).setAccomplish(false);
                dao.updateAccomplish(matterList.get(pos).getId(), false);
            } else {
                matterList.get(pos).setAccomplish(true);
                dao.updateAccomplish(matterList.get(pos).getId(), true);
            }
            loadMatters();
        });

        // 菜单点击监听。
        notepadList.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu(); // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.getDirection();
            // The empty views show when the adapter returns 1 after removing the item.
            if (notepadAdapter.removeItemAndCount(adapterPosition) == 1) {
                emptyTv.setVisibility(View.VISIBLE);
                emptyIv.setVisibility(View.VISIBLE);
            }
            // The item is also removed from matterList so its indices stay in step with the
            // adapter's.
            matterList.remove(adapterPosition);
            menuBridge.getPosition();
            Log.d("sleepNotepad", "adapterPosition: " + adapterPosition);

        });
        notepadList.setAdapter(notepadAdapter);
    }

    /**
     * Applies the dark background, text colours and icons only when AppStr.isNightMode is set. In
     * day mode the layout's own styling stays.
     */
    private void applyNightStyle(){
        if (AppStr.isNightMode) {
            topLayout.setBackground(getResources().getDrawable(R.mipmap.shadow_345b184b12));
            titleText1.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            titleText3.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            titleText4.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            notepadLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            smartAlarmTv.setBackground(getResources().getDrawable(R.drawable.notepad_alarm_dark));
            importantMatterTv.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            addIv.setBackground(getResources().getDrawable(R.mipmap.notepad_add_dark));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.activity_sleep_notepad);
        // The DAO is created before initView because the add button and adapter callbacks use it.
        dao = new matterDao(this);
        initView();
        // Runs after initView because it recolours views that initView found.
        applyNightStyle();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the list each time the user returns from
        // addNotePad or SmartAlarm.
        loadMatters();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
