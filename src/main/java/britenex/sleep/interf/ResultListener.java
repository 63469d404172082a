/*
 * Single-method interface, the string counterpart of H5ResultListener's integer pair.
 */
package britenex.sleep.interf;

/**
 * H5页面回调给原生的字符串结果
 */
public interface ResultListener {
    void onResult(String result);
}
