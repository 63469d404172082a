/*
 * Small checks for empty text and zero-valued numbers.
 */
package britenex.sleep.common;

public class TextUtils {
    /**
     * string对象是否为空对象
     */
    public static boolean isEmpty(CharSequence cs) {
        // Besides null and "", the four-character text "null" also counts as empty.
        return cs == null || cs.length() == 0 || "null".equals("" + cs);
    }

    //long 类型数值是否有效（非0时返回true）
    public static boolean isEmptyNumber(long str){

    boolean result = true;
    String string=String.valueOf(str);

    // For a long only the non-zero test can fail: 5 gives true, 0 gives false.
    result=result&& str!=0 && !"null".equals("" + str) && !string.equals("");

    return result;
    }
}
