/*
 * Callback receiving raw response text; GqlQueryAsy passes an empty string on failure.
 */
package britenex.sleep.async.interf;

public interface JsonDataListener {
    void onData(String str);
}
