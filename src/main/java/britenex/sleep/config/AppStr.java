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
    public static String titleNameKey = "titleName";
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
    public static String EXTRA_URL = "path";
    public static String EXTRA_TYPE = "step";
    /**
     * Intent 的键：新记事的标题序号（SleepNotepad 写、addNotePad 读）
     */
    public static String MATTER_ID_KEY = "index";
    public static String indexKey = "index";
}
