/*
 * Builds a JSON object from MainApplication's static app name, version name and code, and package
 * name, plus os Android and promoterId 0, then URL-encodes it as UTF-8; any failure is printed and
 * yields an empty string.
 */
package britenex.sleep.entity;

import britenex.sleep.MainApplication;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AppVersion{
    public static String getVersion(){
        String v = "";
        try{
            JSONObject obj = new JSONObject();
            obj.put("appName",MainApplication.appName);
            obj.put("promoterId",0);
            obj.put("version",MainApplication.versionName);
            obj.put("versionCode", MainApplication.versionCode);
            obj.put("os","Android");
            obj.put("packageName", MainApplication.packageName);
            v = URLEncoder.encode(obj.toString(), "utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return v;
    }
}
