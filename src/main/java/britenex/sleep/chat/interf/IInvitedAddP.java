package britenex.sleep.chat.interf;

/**
 * 邀请好友 - Presenter 接口
 *
 * <p>负责发送邀请、接受邀请。
 */
public interface IInvitedAddP {
    /** 邀请好友 */
    void sendInvite(int userId, int roomId, int type, String content);

    /** 接受邀请 */
    void acceptInvite(String token, String userId);
}
