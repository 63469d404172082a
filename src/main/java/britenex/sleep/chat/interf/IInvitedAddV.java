package britenex.sleep.chat.interf;

/**
 * 邀请好友 - View 接口
 *
 * <p>发送邀请、接受邀请的结果回调。
 */
public interface IInvitedAddV {
    /**
     * 发送邀请结果
     * @param success 是否发送成功
     * @param userId  邀请用户ID
     * @param roomId  房间ID
     * @param msg     提示信息
     */
    void onInviteSendResult(boolean success, int userId, int roomId, String msg);
    /**
     * 接受邀请结果
     * @param success 是否接受成功
     * @param token   邀请令牌
     * @param msg     提示信息
     */
    void onInviteAcceptResult(boolean success, String token, String msg);
}
