/*
 * Callback that hands a single untyped result object to its receiver.
 */
package britenex.sleep.async.interf;

public interface OnGetDataListener {
    void onData(Object data);
}
