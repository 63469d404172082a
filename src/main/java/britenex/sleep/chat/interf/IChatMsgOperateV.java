package britenex.sleep.chat.interf;

/**
 * 消息操作（删除、撤回）- View 接口
 */
public interface IChatMsgOperateV {
    /** 撤回消息结果
     * @param success 是否撤回成功
     * @param msgId   消息ID
     * @param msg     提示信息
     */
    void onRecallResult(boolean success, int msgId, String msg);

    /** 删除消息结果
     * @param success 是否删除成功
     * @param msgId   消息ID
     * @param msg     提示信息
     */
    void onDeleteResult(boolean success, int msgId, String msg);
}
