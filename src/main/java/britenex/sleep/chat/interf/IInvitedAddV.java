package britenex.sleep.chat.interf;

/**
 * 邀请好友 - View 接口
 *
 * <p>处理（接受或拒绝）邀请的结果回调。
 */
public interface IInvitedAddV {
    /**
     * 处理邀请结果
     * @param success 是否处理成功
     * @param msg     提示信息
     */
    void onDealInvitedResult(boolean success, String msg);
}
