/*
 * Collects an analytics event id and string key-value data through chained setters. report then
 * logs both and sends them to the Umeng SDK with the application context.
 */
package britenex.sleep.helper;

import britenex.sleep.MainApplication;

import com.example.common.LogUtils;
import com.example.common.utils.CollationUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 友盟事件建造类
 */
public class UMengEventBuilder {

    public final static String EVENT_BANNER_CLICK ="Banner_Click";
    public final static String EVENT_RELAX_TOOL_CLICK ="Relax_Tool_Click";
    public final static String EVENT_MEDITATION_CLICK ="Meditation_Click";
    public final static String EVENT_RELAX_MUSIC_CLICK ="Relax_Music_Click";
    public final static String EVENT_WHITE_NOISE_CLICK ="White_Noise_Click";
    public final static String EVENT_WX_LOGIN ="Wx_Login";
    public final static String EVENT_USER_INFO ="User_Info";
    public final static String EVENT_AUDIO_DETAIL ="Audio_Detail";
    public final static String EVENT_SUGGEST_FEEDBACK ="SuggestFeedback";
    public final static String EVENT_ERROR ="Error";
    public final static String EVENT_INVITE_FRIENDS ="inviteFriends";//邀请好友
    public final static String EVENT_FUNCTION_OPTION ="Function_Option";//功能选项点击事件
    public final static String EVENT_RELAX_TRAIN ="RelaxTrain";//休闲训练点击事件
    public static final String LOG_TAG = "UMeng_Event";
    private String eventId;
    /**
     * Created on the first addData or addAllData; with neither call, report passes null data.
     */
    private Map<String, String> eventData;
    /**
     * Nothing in the class changes it, so report always sends.
     */
    private boolean enabled = true; // 事件启用标志

    public UMengEventBuilder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public UMengEventBuilder addData(String key, String value) {
        if(eventData==null){
            eventData = new HashMap<>();
        }
        eventData.put(key, value);
        return this;
    }

    public UMengEventBuilder addAllData(Map data) {
        if(eventData==null){
            eventData = new HashMap<>();
        }
        // Later keys overwrite earlier ones, including keys added by addData.
        eventData.putAll(data);
        return this;
    }


    /**
     * The builder is not reset afterwards, so calling report again resends the same event and
     * data.
     */
    public void report() {

        if (enabled) {
            LogUtils.log(LOG_TAG,"eventId:"+this.eventId);
            LogUtils.log(LOG_TAG,"data:"+ CollationUtils.mapToString(this.eventData));
            MobclickAgent.onEvent(MainApplication.getAppContext(), eventId, eventData);
        }
    }
}
