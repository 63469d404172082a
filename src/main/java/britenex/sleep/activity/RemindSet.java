/*
 * Lets the user switch a timed reminder on or off, pick its hour and minute, and choose between
 * two background options. onCreate reads the saved switch state and time from PreferencesUtils and
 * the background flag from SpUtil, and shows them. Each tap reaches onClick, which branches on the
 * view id. Switch taps save on/off at once. Background taps save the flag and post an EventBus
 * message with code 300 carrying the choice. A picked time or the confirm tap goes through
 * saveAndFinish, which stores state and time, sets the alarm and closes the screen.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.DialogManage;
import britenex.sleep.manage.DialogManage.OnTime1ClickListener;
import britenex.sleep.utils.AlarmUtil;
import britenex.sleep.utils.PreferencesUtils;
import britenex.sleep.utils.SpUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class RemindSet extends BaseActivity {

    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;

    @Bind(R.id.bg_female)
    TextView mBgFemale;
    @Bind(R.id.bg_male)
    TextView mBgMale;
    @Bind(R.id.remind_set_switch)
    ImageView remindSetSwitch;
    @Bind(R.id.ll_time_set)
    LinearLayout ll_time_set;
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.remind_set_text)
    TextView remindSetText;

    /**
     * Current reminder time, loaded in onCreate and replaced by the picker; saveAndFinish saves
     * and schedules whatever these hold.
     */
    int hour;
    int minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_set);

        ButterKnife.bind(this);
        // Any exception while reading preferences or filling views is reported, leaving the screen
        // open with whatever was set before it.
        try {
            mTitleImg1.setVisibility(View.GONE);
            mTitleImg2.setVisibility(View.GONE);
            mTitleText1.setVisibility(View.GONE);
            // Defaults to true, so with nothing saved the female button is highlighted.
            boolean meditation_background = SpUtil.getBooleanOrDefault("meditation_background", true);
            highlightGender(meditation_background);

            int isSet = PreferencesUtils.getRemindSet(this);
            minute = PreferencesUtils.getRemindMinute(this);
            hour = PreferencesUtils.getRemindHour(this);
            // 0 means off; any other saved value counts as on and shows the time row.
            if (isSet == 0) {
                ll_time_set.setVisibility(View.GONE);
                remindSetSwitch.setSelected(false);
            } else {
                ll_time_set.setVisibility(View.VISIBLE);
                remindSetSwitch.setSelected(true);
            }

            // Pads each part to two digits: hour 7 and minute 5 show as 07:05, while 14 and 30
            // show as 14:30.
            String remSetText = "";
            if (hour < 10) {
                remSetText = "0" + hour;
            } else {
                remSetText = "" + hour;
            }
            String remSetText2 = "";
            if (minute < 10) {
                remSetText2 = "0" + minute;
            } else {
                remSetText2 = "" + minute;
            }
            remindSetText.setText(remSetText + ":" + remSetText2);
            mTitleName.setText(getResources().getString(R.string.set_remind));
        }catch (Exception ex){
            ExCatch.reportException(ex);
        }
    }

    @OnClick({R.id.title_back, R.id.remind_set_text, R.id.remind_set_switch,
            R.id.remindSetOk,R.id. ll_time_set, R.id.bg_female, R.id.bg_male})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.remind_set_switch:
                    // The switch's selected state is the on/off flag; a tap flips it, hides or
                    // shows the time row, and saves 0 or 1 without leaving the screen.
                    boolean isSetFlag = remindSetSwitch.isSelected();
                    if (isSetFlag) {
                        ll_time_set.setVisibility(View.GONE);
                        remindSetSwitch.setSelected(false);
                        PreferencesUtils.setRemindSet(this, 0);
                    } else {
                        ll_time_set.setVisibility(View.VISIBLE);
                        remindSetSwitch.setSelected(true);
                        PreferencesUtils.setRemindSet(this, 1);
                    }
                    break;
                case R.id.ll_time_set:
                    new DialogManage().showTimePicker(this,
                            new OnTime1ClickListener() {
                                @Override
                                public void onTimeClick(String h, String m) {
                                    hour = Integer.valueOf(h);
                                    minute = Integer.valueOf(m);
                                    String remSetText = "";
                                    if (hour < 10) {
                                        remSetText = "0" + hour;
                                    } else {
                                        remSetText = "" + hour;
                                    }
                                    String remSetText2 = "";
                                    if (minute < 10) {
                                        remSetText2 = "0" + minute;
                                    } else {
                                        remSetText2 = "" + minute;
                                    }
                                    remindSetText.setText(remSetText + ":" + remSetText2);
                                    // Picking a time saves it and closes the screen right away,
                                    // with no separate confirm step.
                                    saveAndFinish();
                                }
                            }).show();
                    break;
                case R.id.remindSetOk:
                    saveAndFinish();
                    break;
                case R.id.bg_female:
                    // View highlight, stored flag and posted event are updated together so
                    // EventBus subscribers receive the value that was saved.
                    highlightGender(true);
                    SpUtil.putBoolean("meditation_background", true);
                    EventBus.getDefault().post(new EventBusMessage(300, true));
                    break;
                case R.id.bg_male:
                    highlightGender(false);
                    SpUtil.putBoolean("meditation_background", false);
                    EventBus.getDefault().post(new EventBusMessage(300, false));
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }

    /**
     * true gives the female button white text on the _2 shape and the male button the plain look;
     * false does the reverse, so exactly one looks selected.
     */
    private void highlightGender(boolean backgroundGender) {
        if (backgroundGender) {
            mBgFemale.setTextColor(getResources().getColor(
                    R.color.text_white_color));
            mBgFemale.setBackgroundResource(R.drawable.text_corner_shape_2);
            mBgMale.setTextColor(getResources().getColor(
                    R.color.edit_content_color));
            mBgMale.setBackgroundResource(R.drawable.text_corner_shape);
        } else {
            mBgMale.setTextColor(getResources().getColor(
                    R.color.text_white_color));
            mBgMale.setBackgroundResource(R.drawable.text_corner_shape_2);
            mBgFemale.setTextColor(getResources().getColor(
                    R.color.edit_content_color));
            mBgFemale.setBackgroundResource(R.drawable.text_corner_shape);
        }
    }

    final void saveAndFinish() {
        // Re-saves the on/off state from the switch so it matches the view even when only the time
        // changed.
        if (remindSetSwitch.isSelected()) {
            PreferencesUtils.setRemindSet(this, 1);
        } else {
            PreferencesUtils.setRemindSet(this, 0);
        }
        PreferencesUtils.setRemindTime(RemindSet.this, hour, minute);
        String remSetText = "";
        if (hour < 10) {
            remSetText = "0" + hour;
        } else {
            remSetText = "" + hour;
        }
        String remSetText2 = "";
        if (minute < 10) {
            remSetText2 = "0" + minute;
        } else {
            remSetText2 = "" + minute;
        }
        remindSetText.setText(remSetText + ":" + remSetText2);
        // The alarm is set with the current time whatever the switch state.
        AlarmUtil.setAlarm(RemindSet.this,hour, minute);
        Toast.makeText(this, getString(R.string.remind_set_ok), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the activity is gone; none of them should be used after
        // this.
        ButterKnife.unbind(this);
    }
}
