package britenex.sleep.appCenter;

import britenex.sleep.config.ServerUrl;
import britenex.sleep.entity.AppCall;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Runs one "Service.Method" call (an AppCallPost array) against the legacy app center: the array
 * is posted as JSON, the reply is an AppCall whose Result is read as the given type. Until a call
 * succeeds the result is the default given to the constructor. Blocking: call off the main thread.
 */
public class DataHandle<T> {

    private static final Gson gson = new Gson();

    private T result;
    private AppCall appcall;
    private String appcallJson = "";
    private String errorToast = "";

    public DataHandle(T defaultResult) {
        result = defaultResult;
    }

    public DataHandle<T> appCallPost(Object[] params, Type type) {
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(ServerUrl.getBaseUrl() + "appcenter").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(params).getBytes("utf-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                appcallJson = new Scanner(in, "utf-8").useDelimiter("\\A").next();
            }
            appcall = gson.fromJson(appcallJson, AppCall.class);
            if (appcall.Error == null || appcall.Error.isEmpty()) {
                result = gson.fromJson(gson.toJson(appcall.Result), type);
            } else {
                errorToast = appcall.Error;
            }
        } catch (Exception e) {
            errorToast = e.toString();
        }
        return this;
    }

    public T getResult() {
        return result;
    }

    public String getErrorToast() {
        return errorToast;
    }

    public AppCall getAppcall() {
        return appcall;
    }

    public String getAppcallJson() {
        return appcallJson;
    }
}
