/*
 * Single-method interface, so a lambda can receive each integer pair.
 */
package britenex.sleep.interf;

/**
 * H5页面回调给原生的结果：type为功能类型，data为该功能的值
 */
public interface H5ResultListener {
    void onResult(int type, int data);
}
