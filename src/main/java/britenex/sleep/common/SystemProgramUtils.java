/*
 * Launches the system image picker and a crop activity for a square avatar. Both return to the
 * calling activity's onActivityResult with their request codes, so callers pick an image first and
 * then pass its Uri to cropImage.
 */
package britenex.sleep.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统相册和裁剪。结果在onActivityResult里按请求码处理：2 相册，3 裁剪
 */
public class SystemProgramUtils {

    public static final int REQUEST_CODE_ALBUM = 2;
    public static final int REQUEST_CODE_CROP = 3;

    /**
     * 打开系统相册选图
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 把source裁成正方形头像，写到output
     */
    public static void cropImage(Activity activity, Uri source, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Lets the crop app read source and write output through the granted Uri permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the cropped picture is written to output instead of coming back
        // in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }
}
