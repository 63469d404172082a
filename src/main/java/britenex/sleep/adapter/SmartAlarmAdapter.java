/*
 * Shows stored alarms, each with a time, a title, HTML reminder text, an on/off toggle and a
 * button to change the time. Toggling writes the new state to the alarm database, updates the
 * in-memory alarmInfo and restyles the time, then hands the change to the system clock app.
 * Switching on sends ACTION_SET_ALARM for every weekday, and switching off tries a dismiss intent
 * matched by time. Changing the time opens a picker dialog whose result updates the row, sets the
 * system alarm again if the row is on and reports to the listener. setAlarms must run before rows
 * appear, since it also fills the weekday list the alarm intents carry.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.alarmDao;
import britenex.sleep.entity.alarmInfo;
import britenex.sleep.interf.ItemClickWithTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SmartAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * An internal copy refilled by setAlarms; the list reference itself never changes.
     */
    List<alarmInfo> alarms = new ArrayList<>();
    ItemClickWithTime listener = null;
    /**
     * Filled with all seven Calendar day constants in setAlarms and sent as EXTRA_DAYS, so each
     * alarm set from here repeats every day.
     */
    ArrayList<Integer> weekDays = new ArrayList<>();
    /**
     * Created only by the two-argument constructor.
     */
    alarmDao database;

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewAlarmHolder viewAlarmHolder = (ViewAlarmHolder) holder;
        if (alarms.size() == 0) {
            return;
        }
        if (AppStr.enabled) {
            viewAlarmHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color_dark));
            viewAlarmHolder.alarmLayout.setBackground(context.getResources().getDrawable(R.drawable.smart_alarm_dark_background));
            viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            viewAlarmHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
        }
        // The image view's selected state stands for "on".
        viewAlarmHolder.onOffSwitch.setSelected(alarms.get(position).getOn_off());
        viewAlarmHolder.onOffSwitch.setOnClickListener(v -> {

            // Times must be "HH:mm"; for example, "07:30" splits into hour 7 and minute 30. A
            // value without a colon, or with non-digits, throws here before anything changes.
            String time = alarms.get(position).getTime();
            String[] timeArray = time.split(":");
            int timeHour = Integer.parseInt(timeArray[0]);
            int timeMinutes = Integer.parseInt(timeArray[1]);
            // Selected means the alarm was on, so this branch turns it off.
            if (viewAlarmHolder.onOffSwitch.isSelected()) {
                // The database write comes before the in-memory and view updates.
                database.updateOnOff(alarms.get(position).getId(),
                        false
                );
                alarms.get(position).setOn_off(false);
                viewAlarmHolder.onOffSwitch.setSelected(false);
                if (AppStr.enabled) {
                    viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.white_50));
                } else {
                    viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_33_50));
                }
                viewAlarmHolder.timeView.getPaint().setFakeBoldText(false);
                // Below API 23 the clock app's alarm list is opened for the user instead of
                // sending a dismiss request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent alarm = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    context.startActivity(alarm);
                } else {
                    try {
                        // The dismiss request matches the alarm by hour and minute. If
                        // startActivity throws, the catch falls back to opening the alarm list.
                        Intent intent = new Intent("android.intent.action.DISMISS_ALARM");
                        intent.putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_TIME);
                        intent.putExtra(AlarmClock.EXTRA_HOUR, timeHour);
                        intent.putExtra(AlarmClock.EXTRA_MINUTES, timeMinutes);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Intent alarm = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                        context.startActivity(alarm);
                        e.printStackTrace();
                    }
                }
            } else {
                viewAlarmHolder.onOffSwitch.setSelected(true);
                database.updateOnOff(alarms.get(position).getId(),
                        true
                );
                alarms.get(position).setOn_off(true);

                if (AppStr.enabled) {
                    viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                } else {
                    viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_function_entrance));
                }
                viewAlarmHolder.timeView.getPaint().setFakeBoldText(true);
                // The listener is called before the system intent is sent.
                listener.onItemClickWithTime(position, timeHour, timeMinutes);
                Intent startAlarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                startAlarm.putExtra(AlarmClock.EXTRA_HOUR, timeHour);
                startAlarm.putExtra(AlarmClock.EXTRA_MINUTES, timeMinutes);
                startAlarm.putExtra(AlarmClock.EXTRA_DAYS, weekDays);
                // EXTRA_SKIP_UI asks the clock app to set the alarm without showing its own
                // screen, and FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
                // context.
                startAlarm.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
                startAlarm.putExtra(AlarmClock.EXTRA_VIBRATE, true);
                startAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startAlarm);

            }


        });
        viewAlarmHolder.setButton.setOnClickListener(v -> {
            String time = alarms.get(position).getTime();
            // The current time is parsed only to preset the dialog's hour and minute.
            String[] timeArray = time.split(":");
            DialogUtils.showSmartAlarmDialog(context, (alarmTime)-> {
                TextUtils.isEmpty(alarmTime);
            }, (hour, minuts) -> {
                // %02d pads both parts, so hour 6 and minute 5 become "06:05", the same form the
                // toggle handler splits.
                String newTime = String.format("%02d:%02d", hour, minuts);
                viewAlarmHolder.timeView.setText(newTime);
                // A row that is off only gets the new time and dimmed style; a system alarm is set
                // only when the row is on.
                if (!viewAlarmHolder.onOffSwitch.isSelected()) {
                    if (AppStr.enabled) {
                        viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.white_50));
                    } else {
                        viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_33_50));
                    }
                } else {
                    if (AppStr.enabled) {
                        viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                    } else {
                        viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_function_entrance));
                    }
                    viewAlarmHolder.timeView.getPaint().setFakeBoldText(true);
                    Intent startAlarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                    startAlarm.putExtra(AlarmClock.EXTRA_HOUR, hour);
                    startAlarm.putExtra(AlarmClock.EXTRA_MINUTES, minuts);
                    startAlarm.putExtra(AlarmClock.EXTRA_DAYS, weekDays);
                    startAlarm.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
                    startAlarm.putExtra(AlarmClock.EXTRA_VIBRATE, true);
                    startAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startAlarm);
                }
                String time1 = String.format("%02d:%02d", hour, minuts);
                // The new time is stored on the in-memory alarm, so a later toggle on this row
                // parses the updated value.
                alarms.get(position).setTime(time1);
                listener.onItemClickWithTime(position, hour, minuts);
            }, Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]));
        });
        // Rows that are on get bold text in the accent color, and rows that are off get normal
        // weight in dimmed colors, chosen per theme flag.
        viewAlarmHolder.timeView.setText(alarms.get(position).getTime());
        if (alarms.get(position).getOn_off()) {
            if (AppStr.enabled) {
                viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            } else {
                viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_function_entrance));
            }
            viewAlarmHolder.timeView.getPaint().setFakeBoldText(true);
        } else {
            if (AppStr.enabled) {
                viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.white_50));
            } else {
                viewAlarmHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_33_50));
            }
            viewAlarmHolder.timeView.getPaint().setFakeBoldText(false);
        }
        viewAlarmHolder.titleView.setText(alarms.get(position).getTitle());
        // The extra text is rendered as HTML, so tags in it style the reminder line.
        Spanned result = Html.fromHtml(String.format(alarms.get(position).getExtra()));
        viewAlarmHolder.reminderView.setText(result);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alarm_layout, parent, false);
        return new ViewAlarmHolder(view);
    }

    /**
     * Leaves listener and database unset. The toggle and time-change handlers call both, so rows
     * built through this constructor must not be tapped.
     */
    public SmartAlarmAdapter(Context context) {
        this.context = context;
    }

    public SmartAlarmAdapter(Context context, ItemClickWithTime listener) {
        this.context = context;
        this.listener = listener;
        database = new alarmDao(context);
    }

    /**
     * Copies the given list, rebuilds the seven-day list on every call, then redraws all rows.
     */
    public void setAlarms(List<alarmInfo> alarms) {
        this.alarms.clear();
        this.alarms.addAll(alarms);
        weekDays.clear();
        weekDays.add(Calendar.SUNDAY);
        weekDays.add(Calendar.MONDAY);
        weekDays.add(Calendar.TUESDAY);
        weekDays.add(Calendar.WEDNESDAY);
        weekDays.add(Calendar.THURSDAY);
        weekDays.add(Calendar.FRIDAY);
        weekDays.add(Calendar.SATURDAY);
        notifyDataSetChanged();
    }

    static class ViewAlarmHolder extends RecyclerView.ViewHolder {
        ConstraintLayout alarmLayout;
        ConstraintLayout itemLayout;
        ImageView onOffSwitch;
        TextView setButton;
        TextView timeView;
        TextView reminderView;
        TextView titleView;

        public ViewAlarmHolder(@NonNull View itemView) {
            super(itemView);
            onOffSwitch = itemView.findViewById(R.id.on_off);
            setButton = itemView.findViewById(R.id.set);
            timeView = itemView.findViewById(R.id.time);
            reminderView = itemView.findViewById(R.id.alarm_reminder);
            titleView = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.item_alarm_layout);
            alarmLayout = itemView.findViewById(R.id.alarm_layout);
        }
    }
}
