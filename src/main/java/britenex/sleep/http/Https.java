/*
 * Posts a JSON request body to the API base URL through the shared OkHttpUtilsNoVerify client and
 * returns the response text, or an empty string on any failure. Headers combine the app version,
 * the session cookie and extra key/value pairs taken from MainApplication.jsonCache. The reply is
 * returned unchecked when its Encrypt header reads true. Otherwise, when an Encrypt header is
 * present, an RSA signature check on the parsed body decides whether the text or an empty string
 * comes back. Two private readers drain an InputStream to text, one with the app charset and one
 * through RsaHelper decryption.
 */
package britenex.sleep.http;

import android.content.Context;

import britenex.sleep.MainApplication;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.config.App;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.entity.AppCall;
import britenex.sleep.entity.AppVersion;
import britenex.sleep.rsa.RsaHelper;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 使用http访问网络的类
 */

public class Https {

    /**
     * 正式网络请求
     *
     * @param jsonStr 请求子json
     * @return 结果
     */
    public static String postEncrypted(Context context, String jsonStr, boolean urlIndex) {
        // Every request goes to the single base URL. urlIndex only appears in the error log when
        // signature verification fails, written as true or false.
        String url = ServerUrl.apiBaseUrl;

        OkHttpClient mOkHttpClient;

        try {
            byte[] reqBytes = RsaHelper.encrypt(jsonStr);
            final MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            Request request;
            // The Host override is added only when both AppStr values and the body are non-empty.
            // Otherwise OkHttp derives the Host from the URL itself.
            if (AppStr.emptyValue.length() > 0 && AppStr.blankValue.length() > 0 && jsonStr.length() > 0) {
                Request.Builder builder = new Request.Builder().url(url);
                builder.addHeader("AppVersion", AppVersion.getVersion())
                        .addHeader("Content-length", "" + reqBytes.length)
                        .addHeader("Content-Type", "application/octet-stream")
                        .addHeader("Host", AppStr.emptyValue)
                        .addHeader("Cookie", CookieUtils.getCookie(context));
                // Each jsonCache entry must be an object with string fields key and value. A
                // malformed entry ends the loop there, the headers already added are kept, and the
                // request still goes out.
                try {
                    for (int i = 0; i < MainApplication.jsonCache.length(); i++) {
                        JSONObject jsonObject = MainApplication.jsonCache.getJSONObject(i);
                        builder.addHeader("" + jsonObject.getString("key"), jsonObject.getString("value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                request = builder.post(RequestBody.create(mediaType, jsonStr)).build();
            } else {
                Request.Builder builder = new Request.Builder().url(url);
                builder.addHeader("AppVersion", AppVersion.getVersion())
                        .addHeader("Content-length", "" + reqBytes.length)
                        .addHeader("Content-Type", "application/octet-stream")
                        .addHeader("Cookie", CookieUtils.getCookie(context));
                try {
                    for (int i = 0; i < MainApplication.jsonCache.length(); i++) {
                        JSONObject jsonObject = MainApplication.jsonCache.getJSONObject(i);
                        builder.addHeader("" + jsonObject.getString("key"), jsonObject.getString("value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                request = builder.post(RequestBody.create(mediaType, jsonStr)).build();
            }

            // The client is built once and shared. If building it failed it is null, the newCall
            // below then throws, and the outer catch turns that into an empty string.
            mOkHttpClient = OkHttpUtilsNoVerify.getClient(context);

            // execute blocks the calling thread until the response arrives, so this method has to
            // run off the Android main thread.
            Response response = mOkHttpClient.newCall(request).execute();
            // A missing Encrypt header counts as false, and so does any value other than true in
            // any letter case.
            Boolean isEncrypt = false;
            if (response.header("Encrypt") == null) {
                isEncrypt = false;
            } else {
                isEncrypt = Boolean.parseBoolean(response.header("Encrypt"));
            }
            if (response.header("Set-Cookie") != null) {
                LogUtils.debug("set-cookie", "received");
            }
            // With Encrypt true, the body text is returned without any signature check.
            if (isEncrypt) {
                if (response.body() != null) {
                    return response.body().string();
                }

            } else {
                if (response.body() != null) {
                    String resStr = response.body().string();
                    // Reaching this point with an Encrypt header present means its value was not
                    // true, and only in that case is the signature verified.
                    boolean isEmbedSignature=false;
                    if (response.header("Encrypt") != null) {
                        isEmbedSignature = true;
                    }
                    if (isEmbedSignature) {
                        String sign = response.header("RsaSign");
                        boolean flag;
                        // The body must parse as an AppCall. Its ResponseSign is checked against
                        // the RsaSign header, and a failed check returns an empty string, the same
                        // result a network error gives.
                        AppCall appCall = JSON.parseObject(resStr, AppCall.class);

                        flag = RsaHelper.verifySignature(appCall.ResponseSign, sign);
                        if (!flag) {
                            LogUtils.error("encrypt", "" + urlIndex);
                            return "";
                        }

                    }
                    return resStr;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Also reached when the response has no body.
        return "";
    }

    /**
     * 读取流中的文本到字符串，默认使用应用设置的编码
     */
    private static String readStreamText(InputStream input, boolean isEmbedSignature) throws IOException {
        // Reads to end of stream in 1 KB chunks. When isEmbedSignature is true the bytes are
        // consumed but an empty string is returned. The stream is closed here, so callers cannot
        // read it again.
        ByteArrayOutputStream arrayOS = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;
        while ((length = input.read(buffer)) != -1) {
            arrayOS.write(buffer, 0, length);
        }
        String responseText = "";
        if (!isEmbedSignature) {
            responseText = new String(arrayOS.toByteArray(), App.charsetName);
        }
        input.close();
        arrayOS.close();
        return responseText;
    }

    /**
     * Uses the same chunked read as readStreamText, but the whole byte array goes to
     * RsaHelper.decryptBytes and the decrypted text is returned. The input is closed after
     * decryption.
     */
    private static String readEncryptedStream(InputStream input) throws IOException {
        String responseText = "";
        ByteArrayOutputStream arrayOS = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;
        while ((length = input.read(buffer)) != -1) {
            arrayOS.write(buffer, 0, length);
        }
        responseText = RsaHelper.decryptBytes(arrayOS.toByteArray());
        input.close();
        arrayOS.close();
        return responseText;
    }
}
