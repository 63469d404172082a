/*
 * Exposes one shared default image URL through a static, non-final field.
 */
package britenex.sleep.common;

public class Defaultcontent {

    /**
     * 默认图片地址
     */
    public static  String defaultImageUrl =
            "https://img.alicdn.com/tfs/TB1RDFDurr1gK0jSZFDXXb9yVXa-1120-460.jpg";

}
