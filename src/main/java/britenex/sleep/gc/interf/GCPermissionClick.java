/*
 * Callbacks for a permission dialog's cancel and open-settings buttons.
 */
package britenex.sleep.gc.interf;

/**
 * 跳转设置点击事件回调
 */
public interface GCPermissionClick {

    void onCancel();

    void onGoToSettings();
}
