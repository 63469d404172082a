/*
 * Shows a birthday picker made of three wheels for year, month and day, and turns their positions
 * into a "yyyy-MM-dd" string and an age in whole years. The constructor loads the layout, binds
 * the views, builds the lists from today's calendar and then wires the listeners. The year wheel
 * covers the current year and the 100 years before it. The day wheel is rebuilt whenever the year
 * or month changes, and all three listeners write the shared year, month, day and birth strings
 * that getBirth and getAge read.
 */
package britenex.sleep.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import britenex.sleep.R;
import britenex.sleep.gc.GCDialog;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Both buttons dismiss the dialog before the optional callback runs, so a callback sees the
 * wheels' last selection.
 */
public class BirthdayDialog extends GCDialog{


    /**
     * Btn1 reports onNoClick and Btn2 reports onYesClick; Wv1, Wv2 and Wv3 hold year, month and
     * day in that order.
     */
    TextView mGcdialogBtn1;
    TextView mGcdialogBtn2;
    WheelView mGcdialogWv1;
    WheelView mGcdialogWv2;
    WheelView mGcdialogWv3;

    /**
     * Captured once in initData; MONTH is zero-based as Calendar returns it, and each year index
     * is offset from YEAR - 100.
     */
    private int YEAR;
    private int MONTH;
    private int DAY_OF_MONTH;
    /**
     * Year labels run oldest first, so index i is year YEAR - 100 + i; month index 0 is January.
     */
    private List<String> mYearList;
    private List<String> mMonthList;
    private Activity mActivity;
    private WheelView.WheelViewStyle mStyle;
/**
 * Zero-padded parts written by the wheel listeners and joined into birth.
 */
String year="",month="",day="";
    /**
     * mY_m_d is the starting date as dash-separated year, month and day, or null or empty for the
     * default; birth is written only by the wheel listeners.
     */
    private String mY_m_d,birth="";
    /**
     * Stay 0 until setData parses mY_m_d.
     */
    private int initYear, initMonth, initDay;
    private OnClickListener mOnClickListener;

    public BirthdayDialog(Activity context,String y_m_d) {
        this(context,y_m_d,0);
    }

    public interface OnClickListener {

        void onNoClick();
        void onYesClick();
    }

    public BirthdayDialog(@NonNull Activity context, String y_m_d, @StyleRes int themeResId) {
        super(context, themeResId);
        mY_m_d=y_m_d;
        mActivity=context;
        loadLayout(R.layout.gc_dialog_select_birthday);


        // initView must run first, because initData and initEvent call methods on the wheels it
        // assigns.
        initView();
        initData();
        initEvent();

    }

    /**
     * Each listener recomputes all three parts from the current positions, so birth holds a full
     * date whichever wheel moved last.
     */
    private void initEvent() {
        mGcdialogWv1.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Position maps to year YEAR + position - 100, so position 100 is the current year
                // and 70 is thirty years earlier; the zero-based month position feeds
                // createMonthDay directly.
                mGcdialogWv3.resetDataFromTop(createMonthDay(YEAR + position-100, mGcdialogWv2.getCurrentPosition()));
                 year=(YEAR + position-100)+"";

                 // Padding to two digits turns position 2 into "03", which keeps the fixed
                 // yyyy-MM-dd shape that getAge splits on.
                 if(mGcdialogWv2.getCurrentPosition()+1<10){
                     month="0"+(mGcdialogWv2.getCurrentPosition()+1);
                 }else{
                     month=(mGcdialogWv2.getCurrentPosition()+1)+"";
                 }

                if(mGcdialogWv3.getCurrentPosition()+1<10){
                    day="0"+(mGcdialogWv3.getCurrentPosition()+1);
                }else{
                    day=(mGcdialogWv3.getCurrentPosition()+1)+"";
                }

                 birth=   year+"-"+month+"-"+day;
            }
        });


        mGcdialogWv2.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {


                // A new month can change the month's length, for example 28 or 29 days for
                // February, so the day wheel is refilled from the top.
                mGcdialogWv3.resetDataFromTop(createMonthDay(YEAR +mGcdialogWv1.getCurrentPosition()-100, position));


                 year=(YEAR + mGcdialogWv1.getCurrentPosition()-100)+"";

                 if((position+1)<10){
                     month="0"+(position+1);
                 }else{
                     month=(position+1)+"";
                 }

                if(mGcdialogWv3.getCurrentPosition()+1<10){
                    day="0"+(mGcdialogWv3.getCurrentPosition()+1);
                }else{
                    day=(mGcdialogWv3.getCurrentPosition()+1)+"";
                }

                     birth=   year+"-"+month+"-"+day;


            }
        });



        mGcdialogWv3.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {

                 // Only the day changed, so the day list is kept and the year and month are read
                 // from the other wheels.
                 year=(YEAR + mGcdialogWv1.getCurrentPosition()-100)+"";

                if((position+1)<10){
                    day="0"+(position+1);
                }else{
                    day=(position+1)+"";
                }


                if(mGcdialogWv2.getCurrentPosition()+1<10){
                    month="0"+(mGcdialogWv2.getCurrentPosition()+1);
                }else{
                    month=(mGcdialogWv2.getCurrentPosition()+1)+"";
                }

                birth=   year+"-"+month+"-"+day;

            }
        });

        // The listener is optional and is skipped when unset.
        mGcdialogBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickListener!=null){
                    mOnClickListener.onNoClick();
                }
            }
        });

        mGcdialogBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickListener!=null){

                    mOnClickListener.onYesClick();
                }
            }
        });


    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        YEAR = calendar.get(Calendar.YEAR);
        MONTH = calendar.get(Calendar.MONTH);
        DAY_OF_MONTH = calendar.get(Calendar.DAY_OF_MONTH);
        mYearList = createYear();
        mMonthList = createMonth();
        initStyle();
        setData();
    }

    /**
     * One style object is shared by all three wheels in setData, so a change here restyles each of
     * them.
     */
    private void initStyle() {
        mStyle = new WheelView.WheelViewStyle();
        int white = mActivity.getResources().getColor(R.color.white);
        int textColor = mActivity.getResources().getColor(R.color.black2);
        int selectTextColor = mActivity.getResources().getColor(R.color.select_text);
        mStyle.selectedTextSize = 20;
        mStyle.textSize = 15;
        mStyle.holoBorderColor = white;
        mStyle.textColor = textColor;
        mStyle.selectedTextColor = selectTextColor;

    }

    private void setData() {

        mGcdialogWv1.setWheelAdapter(new ArrayWheelAdapter<String>(mActivity)); // 文本数据源
        mGcdialogWv1.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mGcdialogWv1.setWheelData(mYearList);  // 数据集合
        mGcdialogWv1.setWheelSize(5);
        mGcdialogWv1.setStyle(mStyle); // 修改主题
        // initYear is still 0 here, so the oldest year is selected until the final selections
        // below.
        mGcdialogWv1.setSelection(initYear);

        mGcdialogWv2.setWheelAdapter(new ArrayWheelAdapter<String>(mActivity)); // 文本数据源
        mGcdialogWv2.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mGcdialogWv2.setWheelSize(5);
        mGcdialogWv2.setWheelData(mMonthList);  // 数据集合
        mGcdialogWv2.setStyle(mStyle); // 修改主题
        mGcdialogWv2.setSelection(initMonth);

        mGcdialogWv3.setWheelAdapter(new ArrayWheelAdapter<String>(mActivity)); // 文本数据源
        mGcdialogWv3.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mGcdialogWv3.setWheelSize(5);
        // The day list is sized from the year and month wheels' selections at this point, before
        // the starting date is applied.
        mGcdialogWv3.setWheelData(createMonthDay(YEAR - 100 + mGcdialogWv1.getSelection(), mGcdialogWv2.getSelection()));  // 数据集合
        mGcdialogWv3.setStyle(mStyle); // 修改主题

        if(mY_m_d!=null&&!TextUtils.isEmpty(mY_m_d)){
            String[] y_m_d = mY_m_d.split("-");

            // size - (YEAR + 1 - y) reduces to y - (YEAR - 100); with 101 entries, a year thirty
            // before YEAR gives index 70.
            initYear=mYearList.size()-((1+YEAR)-Integer.parseInt(y_m_d[0]));
            // 12 - (13 - m) reduces to m - 1, so month 5 selects index 4.
            initMonth=mMonthList.size()-((12+1)-Integer.parseInt(y_m_d[1]));
            // Reduces to d - 1, so day 15 selects index 14.
            initDay=mGcdialogWv3.getWheelCount()-(((mGcdialogWv3.getWheelCount()+1)-Integer.parseInt(y_m_d[2])));
        }else{
            // Without a starting date the wheels open on the current year, December and the last
            // entry of the day list.
            initYear=mYearList.size()-1;
            initMonth=mMonthList.size()-1;
            initDay=mGcdialogWv3.getWheelCount()-1;
        }

        mGcdialogWv1.setSelection(initYear);
        mGcdialogWv2.setSelection(initMonth);
        mGcdialogWv3.setSelection(initDay);

    }

    private void initView() {
        mGcdialogWv1 = (WheelView) this.getView(R.id.gc_dialog_wv1);
        mGcdialogWv2 = (WheelView) this.getView(R.id.gc_dialog_wv2);
        mGcdialogWv3 = (WheelView) this.getView(R.id.gc_dialog_wv3);
        mGcdialogBtn1= (TextView) this.getView(R.id.gc_dialog_btn1);
        mGcdialogBtn2= (TextView) this.getView(R.id.gc_dialog_btn2);
    }


    /**
     * Builds 101 labels from year - 100 through year inclusive, each followed by the year string
     * resource.
     */
    private List<String> createYear() {
        List<String> list = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = year-100; i <=year; i++) {
            list.add(i+getContext().getString(R.string.year));
        }
        return list;
    }

    private List<String> createMonth() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Indices 0 to 8 get a leading zero, giving "01" through "09" before the month suffix.
            if(i<9){
                list.add("0"+(i + 1)+getContext().getString( R.string.month));
            }else{
                list.add((i + 1)+getContext().getString( R.string.month));
            }

        }
        return list;
    }

    private List<String> createMonthDay(int year, int month) {
        Calendar instance = Calendar.getInstance();
        // Setting day 1 keeps a lenient Calendar in the requested month; today's day, say the
        // 31st, would roll a month like February into March.
        instance.set(year, month, 1);
        // Gives 28 to 31 depending on month and leap year, so February of a leap year yields 29
        // labels.
        int monthDay = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= monthDay; i++) {
            list.add(i+getContext().getString( R.string.day));
        }
        return list;
    }
    /**
     * Splits birth, which must already hold a dash-separated date, and counts full years up to the
     * date captured in initData, clamping the result at 0.
     */
    public int getAge(){

        String[] s = birth.split("-");
        // Example: birth thirty years back in month 5 with today in month 3 (MONTH 2) gives i =
        // 30, and because 3 - 5 < 0 the age is 29.
        int i = YEAR - Integer.parseInt(s[0]);
        //当前月份减去出生月份，大于0则今年已过生日（MONTH从0开始，需加1）
        if((MONTH + 1) -Integer.parseInt(s[1])>0 ){
            return (i<=0?0:i);
        }else if((MONTH + 1)-Integer.parseInt(s[1])<0){
            //当前月份减去出生月份，小于0则今年还未过生日
            return (i-1<=0?0:i-1);
        }else{
            //出生月份与当前月份相等则对比日期看是否已过生日
            if(DAY_OF_MONTH-Integer.parseInt(s[2])>=0){
                //当前日期减去出生日期，大于等于0则为已过生日
                return (i<=0?0:i);
            }else{
                // Same month but today's day is earlier than the birth day, so the birthday has
                // not come yet.
                return (i-1<=0?0:i-1);
            }
        }
    }


    /**
     * Returns the empty string until a wheel listener has run.
     */
    public String getBirth() {
        return birth;
    }

    /**
     * Replaces any earlier listener; null stops the button callbacks.
     */
    public  void setOnClickListener(OnClickListener OnClickListener){

        mOnClickListener=OnClickListener;

    }
}
