package britenex.sleep.chat.interf;

/**
 * 消息操作（删除、撤回）- Presenter 接口
 */
public interface IChatMsgOperateP {
    /** 撤回消息 */
    void recallMessage(int msgId);

    /** 删除消息 */
    void deleteMessage(int msgId);
}
