package britenex.sleep.appCenter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Calls on the chat server (its address is kept under the "HTTP" preference): a call is a
 * "Service.Method" array posted as JSON, answered by a CustomParameterAppCall; null when the call
 * fails.
 */
public class TempleHttp {

    private static final Gson gson = new Gson();

    public static CustomParameterAppCall sendMessage(String http, String toUserCode, String content) {
        return post(http, "Chat.SendMessage", toUserCode, content);
    }

    /** The messages after the one with id lastMsgId. */
    public static CustomParameterAppCall getMessage(String http, int lastMsgId) {
        return post(http, "Chat.GetMessage", lastMsgId);
    }

    public static CustomParameterAppCall post(String http, Object... call) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(http).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(call).getBytes("utf-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                return gson.fromJson(new Scanner(in, "utf-8").useDelimiter("\\A").next(), CustomParameterAppCall.class);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
