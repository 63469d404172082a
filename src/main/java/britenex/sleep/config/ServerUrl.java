package britenex.sleep.config;

/**
 * 服务器地址：所有地址都由 host 得出。系统属性 britenex.server 可将其指向另一台服务器。
 */
public class ServerUrl {
    public static String host = System.getProperty("britenex.server", "https://www.service.example/");

    /**
     * GraphQL 接口地址
     */
    public static String apiBaseUrl = host + "graphql";
    /**
     * RestClient 接口前缀：跟在基础地址 host 之后，再加上接口名
     */
    public static String apiPrefix = "api/";
    public static String agreementUrl = host + "sleep/user/agreement";
    public static String privacyUrl = host + "sleep/user/privacy";
    public static String USER_PROTOCOL_URL = agreementUrl;
    public static String PRIVACY_PROTOCOL_URL = privacyUrl;
    public static String shareImageUrl = host + "sleep/share_image";

    /**
     * H5 页面的根地址，以 "/" 结尾
     */
    public static String getBaseUrl() {
        return host;
    }

    /**
     * 原生接口所在的 H5 主机，以 "/" 结尾
     */
    public static String getNativeApiHost() {
        return host;
    }
}
