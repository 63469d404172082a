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
}
