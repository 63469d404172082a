package britenex.sleep.appCenter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Uploads a file's bytes to the file gateway and returns its reply (JSON with succeed and msg),
 * or null when the upload fails.
 */
public class Http {

    public static String httpImgUrlConnection(String url, byte[] data, boolean useCaches) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setUseCaches(useCaches);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            try (InputStream in = connection.getInputStream()) {
                return new Scanner(in, "utf-8").useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
