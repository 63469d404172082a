package britenex.sleep.config;

/**
 * 常量：Intent/JSON 的键和全局开关
 */
public class AppStr {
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
     * 响应 JSON 的数据节点
     */
    public static final String dataField = "data";
    /**
     * Intent 的键
     */
    public static final String titleNameKey = "titleName";
    public static final String tabIdKey = "tabId";
    public static final String typeKey = "type";
    public static final String pathKey = "path";
    public static final String stateKey = "state";
    /**
     * 分享已发起（ShareDialog 置位）
     */
    public static boolean checkedFlag = false;
    /**
     * H5 页面请求返回后刷新（H5ImmersionHtml 置位）
     */
    public static boolean pendingFlag = false;
}
