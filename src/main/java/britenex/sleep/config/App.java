package britenex.sleep.config;

/**
 * 应用级设置
 */
public class App {
    /**
     * 读取服务器文本所用的编码
     */
    public static String charsetName = "utf-8";
    /**
     * 计数选择框上次停留的位置
     */
    public static int versionCode = 9;
}
