package britenex.sleep.interf;

/**
 * Receives data a request has loaded, with a result code (0 = success).
 */
public interface OnGetDataRefreshListener {
    void onDataRefresh(Object data, int code);
}
