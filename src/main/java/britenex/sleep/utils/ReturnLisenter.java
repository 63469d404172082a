/*
 * Single-method callback; implementers receive a no-argument onReturn notification.
 */
package britenex.sleep.utils;

public interface ReturnLisenter {
    public void onReturn();
}
