/*
 * Shows the user's bedtime routine as a vertical list of item rows with a divider view between
 * each pair, and lets the user start the routine, edit it, read a tip or open a music dialog.
 * Items first come from a server query in onCreate. When the settings screen returns, its selected
 * list replaces them through the same showPrepareItems path. The items field always holds the last
 * list drawn, and the start button either hands it to the start screen or, when it is empty, opens
 * settings instead. A preference stored under the TAG key makes the tip dialog open by itself only
 * while that value is still 0.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import britenex.sleep.R;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.BetTimeBean;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.dialog.TipDialog;
import britenex.sleep.fragment.BedtimeDialogFragment;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.SpUtil;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.bumptech.glide.Glide;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BedtimePreparationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field so onResume can fire its click without the user touching it.
     */
    private View tipView;
    /**
     * Intent extra key shared with the settings screen's result and with the start screen's input.
     */
    public static final String selectDataKey = "select_data_key";
    /**
     * Replaced wholesale by showPrepareItems; it starts empty, so the start button opens settings
     * until a list has been shown.
     */
    private ArrayList<BetTimeBean.PrepareItemsDTO> items = new ArrayList<>();
    private LinearLayout centerLayout;
    private ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Also doubles as the preference key for the first-visit tip flag.
     */
    public static final String TAG = "BedtimePreparationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bedtime_preparation);
        Common.setStatusBarMode(this,true);
        tipView=findViewById(R.id.title_tip_iv);
        tipView.setOnClickListener(this);
        findViewById(R.id.title_settings_iv).setOnClickListener(this);
        findViewById(R.id.start_sleep_btn).setOnClickListener(this);
        findViewById(R.id.bedtime_music_iv).setOnClickListener(this);
        centerLayout = findViewById(R.id.bedtime_center_ll);
        // The request is asynchronous, and its callback draws into centerLayout, so centerLayout
        // must be assigned before this call.
        loadPrepareList();
        // 启动一个SettingActivity并等待结果
        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 处理返回结果
                    Intent data = result.getData();
                    // Data is null if the launched screen finished without an Intent, in which
                    // case the current list is kept.
                    if (data != null) {
                        // 从Intent中获取数据
                        showPrepareItems(data.getParcelableArrayListExtra(selectDataKey));
                    }
                }
        );
        // The title back arrow pauses all shared audio before closing, the same as the system back
        // press.
        getTitleBackIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerManage.getInstance(BedtimePreparationActivity.this).pauseAll();
                finish();
            }
        });
    }

    private void loadPrepareList() {
        // Sends an empty parameter map, and of the parsed response only relaxItems are shown; the
        // list is cast to ArrayList because showPrepareItems and the Parcelable extra take that
        // type.
        RestHelper.queryWithToken("query_prepare_peace_list", new HashMap<String, Object>(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                BetTimeBean betTimeBean = JSON.parseObject(response, BetTimeBean.class);
                showPrepareItems((ArrayList<BetTimeBean.PrepareItemsDTO>) betTimeBean.getRelaxItems());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG,"onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG,"onResume");
        // A stored value of 0 (also the default when nothing is stored) means the tip has not been
        // shown yet.
        int current = SpUtil.getIntOrDefault(TAG, 0);
        if (current ==0){
            // The flag is written before the click so that later resumes skip the tip.
            SpUtil.putInt2(TAG, 1);
            tipView.performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG,"onStop");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Audio is paused after the default back handling has already begun finishing the
        // activity.
        AudioPlayerManage.getInstance(this).pauseAll();
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.title_settings_iv:
                intent=new Intent(BedtimePreparationActivity.this, BedtimeSettingActivity.class);
                settingsLauncher.launch(intent);
                break;
            case R.id.bedtime_music_iv:
                LogUtils.d(TAG,"bedtime_music_iv");
                BedtimeDialogFragment dialogFragment=new BedtimeDialogFragment();
                dialogFragment.show(getSupportFragmentManager(),"show");
                break;
            case R.id.title_tip_iv:
                TipDialog tipDialog=new TipDialog(this);
                tipDialog.setMessage(getString(R.string.bedtime_tip_info));
                tipDialog.setKnowVisible(true);
                tipDialog.show();
                break;

            case R.id.start_sleep_btn:
                // With a non-empty list the start screen gets it, and this screen finishes so back
                // does not return here; the return skips the settings fallback below.
                if (!CollectionUtils.isEmpty(items)){
                    intent=new Intent(this,BedtimeStartActivity.class);
                    intent.putParcelableArrayListExtra(selectDataKey,items);
                    startActivity(intent);
                    finish();
                    return;
                }
                // With no items there is nothing to run, so the user is sent to pick items
                // instead.
                intent=new Intent(BedtimePreparationActivity.this, BedtimeSettingActivity.class);
                settingsLauncher.launch(intent);
                break;
        }
    }

    /**
     * Rebuilds the list from scratch and adds a divider only when another item follows, so 3 items
     * give row, line, row, line, row (5 children). An empty list just clears the layout and
     * empties items.
     */
    private void showPrepareItems(ArrayList<BetTimeBean.PrepareItemsDTO> dtos) {
        this.items = dtos;
        Iterator<BetTimeBean.PrepareItemsDTO> iterator = dtos.iterator();
        centerLayout.removeAllViews();
        while (iterator.hasNext()) {
            BetTimeBean.PrepareItemsDTO item = iterator.next();
            addPrepareItemView(item);
            if (iterator.hasNext()) {
                // 创建自定义布局视图
                View customLayoutView = LayoutInflater.from(this).inflate(R.layout.preparation_line_layout, null);
                // Divider gets a 20dp top margin, converted to pixels for the current screen
                // density.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lineParams.topMargin=ScreenUtil.dp2px(this,20f);
                centerLayout.addView(customLayoutView,lineParams);
            }
        }

    }

    /**
     * Inflates a row with no parent, so it takes the layout's default params when added. The icon
     * loads asynchronously through Glide, and the time is shown in minutes with a suffix, e.g. 15
     * becomes "15min".
     */
    private void addPrepareItemView(BetTimeBean.PrepareItemsDTO item) {
        // 创建子项视图
        View itemView = LayoutInflater.from(this).inflate(R.layout.preparation_item_layout, null);
        ImageView icon = itemView.findViewById(R.id.preparation_item_iv);
        Glide.with(icon).load(item.getIcon()).into(icon);
        TextView nameTv = itemView.findViewById(R.id.preparation_item_name_tv);
        nameTv.setText(item.getItemName());
        TextView timeTv = itemView.findViewById(R.id.preparation_item_time_tv);
        timeTv.setText(item.getTime() + "min");

        centerLayout.addView(itemView);

    }
}
