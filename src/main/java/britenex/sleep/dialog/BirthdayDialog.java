/*
 * Three linked wheels pick a year from the last hundred years, a month and a day. The sure button
 * passes the result to a DialogUtils.DialogCommit as a year-month-day string. Choosing a year
 * rebuilds the month wheel and then the day wheel, and choosing a month rebuilds the day wheel, so
 * dates after today are not offered. setBirthday and setCommitCallback must be called before the
 * first show, because onCreate and the sure button read those fields.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.common.DialogUtils;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayDialog extends Dialog {
    /**
     * Last selected values, held as the wheel strings; a month keeps its leading zero, such as
     * "03". The sure button reads wheel positions instead, so these fields only feed the day-list
     * rebuild.
     */
    private String year;
    private String month;
    private String day;
    private DialogUtils.DialogCommit commitCallback;
    /**
     * Expected as numeric year, month and day separated by '-'. When it is null or empty, the
     * wheels start on the current year.
     */
    private String birthday;

    public BirthdayDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.birthday_layout, null);
        WheelView years = view.findViewById(R.id.years);
        WheelView months = view.findViewById(R.id.months);
        WheelView days = view.findViewById(R.id.days);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);

        List<String> yearList = new ArrayList<>();
        //过去一百年
        int currentYear = getCurrentYear();
        // 101 entries: index 0 is a hundred years ago and index 100 is the current year.
        for (int i = currentYear - 100; i <= currentYear; i++) {
            yearList.add(i + "");
        }
        List<String> monthList = new ArrayList<>();
        // Zero-padded "01" to "12", the same form getMonths builds.
        for (int i = 0; i < 12; i++) {
            if (i < 9) {
                monthList.add("0" + (i + 1));
            } else {
                monthList.add((i + 1) + "");
            }
        }

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        int textBg = getContext().getResources().getColor(R.color.text_color_navigation_bar_title_bg);
        int textA = getContext().getResources().getColor(R.color.transparent);
        int textC = getContext().getResources().getColor(R.color.text_color_main_text);
        int textDL = getContext().getResources().getColor(R.color.button_bg_color);
        //设置样式
        style.selectedTextSize = 16;
        style.textSize = 16;
        style.holoBorderColor = textBg;
        style.backgroundColor = textA;
        style.textColor = textC;
        style.selectedTextColor = textDL;
        years.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        years.setSkin(WheelView.Skin.None);
        years.setWheelData(yearList);
        years.setWheelSize(3);
        years.setStyle(style);
        years.setSelection(0);

        months.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        months.setSkin(WheelView.Skin.None);
        months.setWheelData(monthList);
        months.setWheelSize(3);
        months.setStyle(style);
        months.setSelection(0);

        //年
        years.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                year = s;
                List<String> months1 = getMonths(s);
                months.resetDataFromTop(months1);
                if (month == null) {
                    month = months1.get(0);
                }
                List<String> days1 = getDays(year, month);
                days.resetDataFromTop(days1);
            }
        });
        //月
        months.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                month = s;
                List<String> days1 = getDays(year, month);
                days.resetDataFromTop(days1);
            }
        });

        //日
        int maxDay = getMaxDay(yearList.get(years.getSelection()), monthList.get(months.getSelection()));
        List<String> daysList = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            daysList.add(i + "");
        }

        days.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        days.setSkin(WheelView.Skin.None);
        days.setWheelData(daysList);
        days.setWheelSize(3);
        days.setStyle(style);
        days.setSelection(0);

        days.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String s) {
                day = s;
            }
        });


        // Restores a stored birthday by turning its three parts into wheel positions.
        if (!TextUtils.isEmpty(birthday)) {
            String[] split = birthday.split("-");
            //年
            int i = yearList.size() - (currentYear - Integer.parseInt(split[0]) + 1);
            year = split[0];
            years.setSelection(i);
            //月
            int i1 = monthList.size() - (12 - Integer.parseInt(split[1]) + 1);
            month = split[1];
            months.setSelection(i1);
            //日
            int i3 = Integer.parseInt(split[2]) - 1;
            day = split[2];
            days.setSelection(i3);
        } else {
            // Without a birthday, the wheels start on the current year, the last month and day 1.
            years.setSelection(yearList.size() - 1);
            months.setSelection(monthList.size() - 1);
            days.setSelection(0);
        }
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        sure.setOnClickListener(v -> {
            try {
                //转出去的生日 4位年 2位月 2位日
                String birthday = String.format("%4d-%02d-%02d", Integer.parseInt(yearList.get(years.getCurrentPosition())), months.getCurrentPosition()+1,days.getCurrentPosition()+1);
                commitCallback.onCommit(birthday);

            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        });

        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
    }

    //获取当前年
    public int getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    //获取当前月
    public int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        //   cal.get(Calendar.MONTH)默认是从0开始，所以要+1
        return cal.get(Calendar.MONTH) + 1;
    }

    //获取当前日期
    public int getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Uses the leap rule "divisible by 4 but not 100, or divisible by 400", so a century year not
     * divisible by 400 gets 28 days in February. Month values outside 1–12 keep the default 31.
     * For the current year and month, the result is capped at today's day of month; on the 14th it
     * returns 14, so future days are not listed.
     */
    public int getMaxDay(String year, String month) {
        boolean isLeapYear = false;

        if ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0)
                || Integer.parseInt(year) % 400 == 0) {
            //如果是闰年
            isLeapYear = true;
        }
        //定义变量 存放天数
        int days = 31;
        for (int i = 1; i <= 12; i++) {
            switch (Integer.parseInt(month)) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    days = 31;
                    break;
                case 2:
                    if (isLeapYear) {
                        days = 29;
                    } else {
                        days = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    days = 30;
                    break;
            }
        }
        if (Integer.parseInt(year) == getCurrentYear() && Integer.parseInt(month) == getCurrentMonth()) {
            days = getCurrentDay();
        }
        return days;
    }

    /**
     * Returns "01" to "12" for past years. For the current year it stops at the current month; a
     * current month of 4 yields "01" to "04".
     */
    private List<String> getMonths(String year) {
        List<String> data = new ArrayList<>();
        //获取当前月
        int currentMonth = 12;
        if (Integer.parseInt(year) == getCurrentYear()) {
            currentMonth = getCurrentMonth();
        }
        for (int i = 0; i < currentMonth; i++) {
            if (i < 9) {
                data.add("0" + (i + 1));
            } else {
                data.add((i + 1) + "");
            }
        }
        return data;
    }

    /**
     * Returns "1" to getMaxDay(year, month), without the zero padding the month strings use.
     */
    private List<String> getDays(String year, String month) {
        int maxDay = getMaxDay(year, month);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < maxDay; i++) {
            data.add((i + 1) + "");
        }
        return data;
    }

    public void setCommitCallback(DialogUtils.DialogCommit commitCallback) {
        this.commitCallback = commitCallback;
    }

    /**
     * Must be called before the first show; onCreate runs once per dialog, so it reads this value
     * only once.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
