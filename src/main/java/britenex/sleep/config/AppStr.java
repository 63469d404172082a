/*
 * Central string keys for Intents, Bundles and JSON, plus process-wide flags that screens set and
 * read to coordinate. The flags are plain static fields with no synchronization, and they return
 * to their initial values whenever the process restarts. Several keys share a value, so an extra
 * put under one name is read under the other. appHostKey is computed once at class load:
 * URI.create throws on a malformed ServerUrl.host, which fails class initialization, and getHost
 * gives null when the URI has no host part.
 */
package britenex.sleep.config;

/**
 * 常量：Intent/JSON 的键和全局开关
 */
public class AppStr {
    /**
     * 响应 JSON 的数据节点
     */
    public static final String dataField = "data";
    /**
     * Intent 的键：默认选中的标签页
     */
    public static final String tabIdKey = "tabId";
    /**
     * Host header value for API requests; empty, so no Host header is added.
     */
    public static String emptyValue = "";
    public static String blankValue = "";
    /**
     * Host the API requests are sent to when the api base URL is https.
     */
    public static String appHostKey = java.net.URI.create(ServerUrl.host).getHost();
    /**
     * 深色显示模式（服务器 query_day_night_flag 下发）
     */
    public static boolean enabled = false;
    /**
     * Intent 的键：页面地址、标题、类型、状态、步骤
     */
    public static String pathKey = "path";
    /**
     * These keys are public but not final, so any code can reassign their values at runtime.
     */
    public static String titleNameKey = "title_name";
    /**
     * Holds "type", the same value as EXTRA_LOGIN_SOURCE, so both names refer to the same extra.
     */
    public static String typeKey = "type";
    public static String stateKey = "state";
    public static String stepKey = "step";
    /**
     * 分享已发起，回到网页时不重新加载
     */
    public static boolean checkedFlag = false;
    /**
     * H5 要求关闭网页，回到网页页面时关闭
     */
    public static boolean pendingFlag = false;
    /**
     * 从二级网页返回，回到网页时不重新加载
     */
    public static boolean loadingFlag = false;
    /**
     * Intent/Bundle 的键（旧版页面）
     */
    public static final String ATTACHED = "ATTACHED";
    /**
     * Each key's value equals its own name; changing a value stops it from matching extras that
     * other code puts under the old string.
     */
    public static final String AUDIO_DESC = "AUDIO_DESC";
    public static final String AUDIO_ID = "AUDIO_ID";
    public static final String AUDIO_PIC = "AUDIO_PIC";
    public static final String AUDIO_URL = "AUDIO_URL";
    public static final String BG_URL = "BG_URL";
    public static final String CTRL_STATE = "CTRL_STATE";
    public static final String DATA_STATE = "DATA_STATE";
    public static final String DATA_TYPE = "DATA_TYPE";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    public static final String EXTRA_LOGIN_MODE = "EXTRA_LOGIN_MODE";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_STATE = "EXTRA_STATE";
    public static final String EXTRA_TIME = "EXTRA_TIME";
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String GROUP_POSITION = "GROUP_POSITION";
    public static final String GROUP_STATE = "GROUP_STATE";
    public static final String INDEX = "INDEX";
    public static final String KEY_MEDIA_URL = "KEY_MEDIA_URL";
    public static final String KEY_SHOW_MODE = "KEY_SHOW_MODE";
    public static final String LOGIN_MODE = "LOGIN_MODE";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String MEDIA_VOLUME = "MEDIA_VOLUME";
    public static final String POSITION = "POSITION";
    public static final String SELECTED_ID = "SELECTED_ID";
    public static final String SELECT_FLAG = "SELECT_FLAG";
    public static final String SOUND_ID = "SOUND_ID";
    public static final String SOUND_MODE = "SOUND_MODE";
    public static final String SOUND_POSITION = "SOUND_POSITION";
    public static final String SOURCE_TAB_ID = "SOURCE_TAB_ID";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";
    public static final String STATE = "STATE";
    public static final String STATE_FLAG = "STATE_FLAG";
    public static final String STEP = "STEP";
    public static final String TAB_ID = "TAB_ID";
    public static final String TAB_TITLE = "TAB_TITLE";
    public static final String TIME = "TIME";
    public static final String TIME_TEXT = "TIME_TEXT";
    public static final String TITLE = "TITLE";
    public static final String TYPE = "TYPE";
    public static final String TYPE_ID = "TYPE_ID";
    public static final String VIDEO = "VIDEO";
    /**
     * 统计上报开关（统计为占位实现，默认关闭）
     */
    public static boolean statisticsEnabled = false;
    /**
     * 旧版页面的状态标记：音效禁用、保持后台播放、返回时刷新、首页刷新、上报登录错误、音效已选、睡前准备已改、页面可见
     */
    public static boolean audioDisabled = false;
    /**
     * Nothing here resets these flags, so one left true stays true until some screen clears it or
     * the process ends.
     */
    public static boolean keepPlaying = false;
    public static boolean needRefresh = false;
    public static boolean needRefreshHome = false;
    public static boolean reportLoginError = false;
    public static boolean selectedFlag = false;
    public static boolean slumberSetsChanged = false;
    /**
     * A single flag for the whole process, not one per screen, so screens that set it overwrite
     * each other.
     */
    public static boolean visible = false;
    /**
     * Intent 的键：列表页的 id 和类型
     */
    public static String idKey = "id";
    public static String meditationStateKey = "meditationState";
    /**
     * 放松列表页由标题栏返回键关闭
     */
    public static boolean expandedFlag = false;
    public static boolean finishedFlag = false;
    /**
     * 呼吸练习时保留正在播放的白噪音
     */
    public static boolean KEEP_BACKGROUND_AUDIO = false;
    /**
     * 夜间模式（AI 页 H5 通过 jump2Native(1, 1/0) 开关）
     */
    public static boolean isNightMode = false;
    /**
     * Intent 的键：登录来源（LoginActivity 读 typeKey）、网页地址（H5ImmersionHtml 读 pathKey）、
     * 放松训练类型（RelaxTrainShowActivity 读 stepKey）
     */
    public static String EXTRA_LOGIN_SOURCE = "type";
    /**
     * Equal to pathKey's value, so a page address put under either name is read under the other.
     */
    public static String EXTRA_URL = "path";
    /**
     * Holds "step", the same value as stepKey.
     */
    public static String EXTRA_TYPE = "step";
    /**
     * Intent 的键：新记事的标题序号（SleepNotepad 写、addNotePad 读）
     */
    public static String MATTER_ID_KEY = "index";
    /**
     * Same value as MATTER_ID_KEY, but distinct from INDEX, because extra keys are case-sensitive.
     */
    public static String indexKey = "index";
}
