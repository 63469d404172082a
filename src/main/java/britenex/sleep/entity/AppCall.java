package britenex.sleep.entity;

public class AppCall {
    public int    AppId;
    public String SessionId;
    public String Error;
    public boolean UsePool;
    public Object Result;
    public String ResponseSign;

    /**
     * SessionId and Error start empty rather than null; ResponseSign and Result start null.
     */
    public AppCall() {
        SessionId = "";
        Error = "";
    }

    /**
     * Runs one "Service.Method" call (name, then its arguments) on the app center and returns its
     * reply; null when the call fails.
     */
    public static AppCall PostCenter(Object... call) {
        return britenex.sleep.appCenter.TempleHttp.post(britenex.sleep.config.ServerUrl.getBaseUrl() + "appcenter", call);
    }

    @Override
    public String toString() {
        return "AppCall{" +
                "AppId=" + AppId +
                ", SessionId='" + SessionId + '\'' +
                ", Error='" + Error + '\'' +
                ", UsePool=" + UsePool +
                ", Result=" + Result +
                ", ResponseSign='" + ResponseSign + '\'' +
                '}';
    }
}
