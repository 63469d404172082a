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
