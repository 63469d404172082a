package britenex.sleep.gc.interf;

/**
 * 权限申请结果回调
 */
public interface GCPermissionCall {

    /**
     * 权限回调接口
     *
     * @param permissionGranted
     */
    public void onPermissionResult(boolean permissionGranted);

}
