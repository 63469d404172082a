/*
 * Single-method interface, so a lambda can react to each connectivity report.
 */
package britenex.sleep.interf;

/**
 * 网络状态回调：connected为是否有网络
 */
public interface onNetWorkListener {
    void onStates(boolean connected);
}
