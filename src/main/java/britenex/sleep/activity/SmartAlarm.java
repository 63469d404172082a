/*
 * Shows a vertical list of alarm entries, each with a title, a time and a hint that may carry HTML
 * font markup, and lets the user change any entry's time. On creation the views and adapter are
 * built first, then the database helper, then the list is loaded. When the table has rows, those
 * rows are shown; when it is empty, seven built-in defaults are written to it and shown. Time
 * picks come back through the adapter callback, which updates both the in-memory entry and the
 * stored row by id.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.interf.ItemClickWithTime;
import britenex.sleep.R;
import britenex.sleep.adapter.SmartAlarmAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.alarmDao;
import britenex.sleep.entity.alarmInfo;
import britenex.sleep.utils.Common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmartAlarm extends BaseActivity {
    NestedScrollView scrollLayout;
    RecyclerView recyclerView;
    LinearLayout alarmLayout;
    TextView alarmTitle1;
    TextView alarmTitle2;
    TextView alarmTitle3;

    SmartAlarmAdapter adapter;
    List<alarmInfo> alarmInfos=new ArrayList<>();
    Date date=new Date();
    alarmDao alarmDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.activity_smart_alarm);
        initViews();
        // Must exist before loadAlarms, which reads and seeds the table through it; initViews has
        // already run, so the adapter is ready for setAlarms.
        alarmDao = new britenex.sleep.db.alarmDao(this);
        loadAlarms();
    }
    private void loadAlarms(){
        // The title comes from the optional "title_name" extra; without extras the default
        // activity title stays.
        if (getIntent().getExtras()!=null){
            setTitle(getIntent().getExtras().getString("title_name"));

        }
        // Clearing first keeps a repeated call from stacking a second set of defaults onto the
        // list.
        alarmInfos.clear();
        List<alarmInfo> all=alarmDao.getAll();
        // All seven defaults start switched off; they are built on every load but stored only when
        // the table is empty.
        alarmInfo alarm1=new alarmInfo();
        alarm1.setOn_off(false);
        alarm1.setTime("23:00");
        alarm1.setTitle("睡觉时间");
        alarm1.setExtra("推荐:每天同一时间睡觉,配合<font color='#62c3d5'>个性化睡眠</font>一起使用。");
        alarmInfos.add(alarm1);
        alarmInfo alarm2=new alarmInfo();
        alarm2.setOn_off(false);
        alarm2.setTime("07:00");
        alarm2.setTitle("起床时间");
        alarm2.setExtra("推荐:每天同一时间起床,配合<font color='#62c3d5'>个性化睡眠</font>一起使用。");
        alarmInfos.add(alarm2);
        alarmInfo alarm3=new alarmInfo();
        alarm3.setOn_off(false);
        alarm3.setTime("07:05");
        alarm3.setTitle("睡眠日记填写时间");
        alarm3.setExtra("推荐：起床后第一时间填写，建议与起床时间一致。");
        alarmInfos.add(alarm3);
        alarmInfo alarm4=new alarmInfo();
        alarm4.setOn_off(false);
        alarm4.setTime("12:00");
        alarm4.setTitle("停止喝咖啡/茶时间");
        alarm4.setExtra("推荐：午饭前喝完最后一口咖啡、茶（含奶茶）。");
        alarmInfos.add(alarm4);
        alarmInfo alarm5=new alarmInfo();
        alarm5.setOn_off(false);
        alarm5.setTime("08:00");
        alarm5.setTitle("运动时间");
        alarm5.setExtra("推荐：每两天运动半小时，避开睡前3小时。");
        alarmInfos.add(alarm5);
        alarmInfo alarm6=new alarmInfo();
        alarm6.setOn_off(false);
        alarm6.setTime("22:00");
        alarm6.setTitle("心事记录时间");
        alarm6.setExtra("推荐：睡前1小时前完成，配合<font color='#62c3d5'>安心记事本</font>一起使用。");
        alarmInfos.add(alarm6);
        alarmInfo alarm7=new alarmInfo();
        alarm7.setOn_off(false);
        alarm7.setTime("22:30");
        alarm7.setTitle("睡前放松时间");
        alarm7.setExtra("推荐：睡前30分钟开始，配合<font color='#62c3d5'>安睡准备</font>一起使用。");
        alarmInfos.add(alarm7);
        // An empty table means first use, so the defaults are persisted and displayed; otherwise
        // the defaults are dropped and the stored rows, with their own times and switches, replace
        // them.
        if (all.size()==0){
            alarmDao.addAll(alarmInfos);
        }else {
            alarmInfos.clear();
            alarmInfos.addAll(all);
        }
        adapter.setAlarms(alarmInfos);

    }
    private void initViews() {
        scrollLayout = (NestedScrollView) findViewById(R.id.scroll_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        alarmLayout = (LinearLayout) findViewById(R.id.alarm_layout);
        alarmTitle1 = (TextView) findViewById(R.id.alarm_title_1);
        alarmTitle2 = (TextView) findViewById(R.id.alarm_title_2);
        alarmTitle3 = (TextView) findViewById(R.id.alarm_title_3);
        applyDarkTheme();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SmartAlarmAdapter(this, new ItemClickWithTime() {
            @Override
            public void onItemClickWithTime(int position, int hour, int minute) {
                // The picked hour and minute are zero-padded to HH:mm, so 7 and 5 give "07:05",
                // and the same string is saved to the row with this entry's id so the list and the
                // database agree.
                alarmInfos.get(position).setTime(String.format("%02d:%02d", hour, minute));
                alarmDao.updateTime(alarmInfos.get(position).getId(),String.format("%02d:%02d", hour, minute));
            }
        });
        recyclerView.setAdapter(adapter);

    }
    private void applyDarkTheme(){
        // Runs only when the flag is on; otherwise the layout's own colours stay. It relies on the
        // views found just before it in initViews.
        if (AppStr.enabled) {
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            alarmLayout.setBackground(getResources().getDrawable(R.mipmap.shadow_172854));
            alarmTitle1.setTextColor(getResources().getColor(R.color.white_50));
            alarmTitle2.setTextColor(getResources().getColor(R.color.white_50));
            alarmTitle3.setTextColor(getResources().getColor(R.color.white_50));
        }
    }
    private String formatTime(int hour, int min, int add_min) {
        // Adds minutes to a time and carries at most one hour: hour 8, min 50 and add_min 15 give
        // tempMin 65, so the result is "09:05"; with add_min 5 it stays "08:55".
        int tempMin = min + add_min;
        if (tempMin >= 60) {
            return String.format("%02d:%02d", hour + 1, tempMin - 60);
        } else {
            return String.format("%02d:%02d", hour, tempMin);
        }
    }

}
