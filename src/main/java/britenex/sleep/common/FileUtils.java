/*
 * Image and file helpers: turning an image URI into JPEG bytes, resolving a URI to a File, and
 * small path and existence checks. compressImageToBytes opens the URI through the content
 * resolver. decodeBitmapFromUri decodes it and passes it to rotateBitmap, which applies the EXIF
 * orientation. The result is then JPEG-encoded at quality 80. The remaining methods work on their
 * own paths or URIs and share no state.
 */
package britenex.sleep.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    public static byte[] compressImageToBytes(Context context, Uri imageUri) {
        // Returns null on API 28 (P) and below and for a null URI, so callers must handle null as
        // well as byte arrays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return  null;
        }
        if(imageUri==null){return null;}
        final ContentResolver resolver = context.getContentResolver();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            final Bitmap bitmap = decodeBitmapFromUri(context, imageUri);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                bitmap.recycle();
            }
            // If decoding yields no bitmap nothing is written, so this returns an empty array
            // rather than null. Any exception while decoding or compressing ends in the null below
            // instead.
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * 根据 content Uri 解析出文件路径
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = null;
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // The path comes from the MediaStore DATA column. If the provider has no such
                // column or the cursor has no rows, path stays null and the method returns null.
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst() && idx >= 0) {
                    path = cursor.getString(idx);
                }
                cursor.close();
                if (path != null) {
                    return new File(path);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            path = uri.getPath();
            path = path.replace("file://", "");
            return new File(path);
        }
        return null;
    }

    private static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        ParcelFileDescriptor pfd = null;
        Bitmap bitmap = null;
        Bitmap orientationBitmap = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (null != pfd && null != pfd.getFileDescriptor()) {
                final FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                ExifInterface exif = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    exif = new ExifInterface(fileDescriptor);
                }
                orientationBitmap = rotateBitmap(bitmap, exif);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != pfd) {
                try {
                    pfd.close();
                } catch (IOException e) {
                }
            }
        }
        // The rotated copy is returned when one was made. Otherwise it returns the plain decode
        // result, which is null if the descriptor could not be opened.
        if (null != orientationBitmap) {
            return orientationBitmap;
        }
        return bitmap;
    }

    public static boolean fileExists(String fullPath) {
        File file = new File(fullPath);
        return file.exists();
    }

    private static Bitmap rotateBitmap(Bitmap b, ExifInterface exif) {
        Matrix m = new Matrix();
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure-rotation EXIF values map to an angle. Normal, flipped or transposed
        // orientations give 0, which still produces a new filtered bitmap copy.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        m.postRotate(degrees);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    public static String getFileName(String fileName, boolean includeSuffix) {
        // lastIndexOf gives -1 when there is no slash, so the whole name is kept. Example:
        // "/a/b/song.mp3" gives "song.mp3", and with includeSuffix false only the text after the
        // last dot is cut, giving "song"; "x.tar.gz" gives "x.tar".
        String result = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
        if (includeSuffix) {
            return result;
        } else {
            if (result.contains(".")) {
                return result.substring(0, result.lastIndexOf("."));
            } else {
                return result;
            }
        }
    }

    public static void deleteFile(String filePath){
        File file = new File(filePath);
        // Does nothing when the file is absent; the boolean result of delete is not checked.
        if(file.exists()){
            file.delete();
        }
    }
}
