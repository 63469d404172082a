package britenex.sleep.appCenter;

/**
 * Chat calls about files: a picture (type 2) or voice message (type 3, seconds long) already
 * uploaded to the file gateway under fileCode.
 */
public class Chat {

    public static CustomParameterAppCall SendFile(String http, String toUserCode, int msgTypeId, String fileCode, int seconds) {
        return TempleHttp.post(http, "Chat.SendFile", toUserCode, msgTypeId, fileCode, seconds);
    }
}
