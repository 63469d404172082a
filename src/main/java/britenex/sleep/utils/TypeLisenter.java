/*
 * Three-action callback: confirm, cancel and edit, each with no arguments.
 */
package britenex.sleep.utils;

public interface TypeLisenter {
    public void confirm();//确定按钮的事件
    public void cancel();//取消按钮的事件

    public  void  edit();
}
