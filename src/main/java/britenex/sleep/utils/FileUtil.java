/*
 * Static helpers for local files and byte data. They copy a stream or a path to a target path;
 * check, delete, size and fully read files; split names and extensions out of slash-separated
 * paths; join byte arrays; and read the lines of the emoji.txt asset. copyFile opens the source
 * and hands the stream to copyStreamToFile, which closes it; the other methods stand alone.
 * Failures are printed and returned as false, an empty or zero value, or null rather than thrown.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {

    /**
     * 复制单个文件
     */
    public static boolean copyStreamToFile(InputStream in_stream, String newPath) {
        // Takes ownership of in_stream: the finally block closes it whatever the outcome, so
        // callers such as copyFile must not use or close it afterwards.
        FileOutputStream out_stream = null;
        try {
            out_stream = new FileOutputStream(newPath);
            // Reads up to 1 MB per pass and writes only the byteread bytes actually filled, so a
            // short final read copies no leftover buffer data.
            byte[] buffer = new byte[1048576];
            int byteread;
            while ((byteread = in_stream.read(buffer)) != -1) {
                out_stream.write(buffer, 0, byteread);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (in_stream != null) {
                try {
                    in_stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            if (out_stream != null) {
                try {
                    out_stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Returns false without touching newPath when oldPath does not exist; otherwise the result is
     * that of copyStreamToFile.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            if (new File(oldPath).exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(new File(oldPath)); // 读入原文件
                return copyStreamToFile(inStream, newPath);
            }
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return false;
        }
    }

    public static boolean exists2(String fileName) {
        return new File(fileName).exists();
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        boolean result = false;
        // A directory or a missing path is left alone and reported as false.
        if (file.isFile() && file.exists()) {
            result = file.delete();
        }
        return result;

    }

    public static String getFileExtension(String path) {
        String fileName = "";
        // Keeps the text after the last slash; with no slash, lastIndexOf gives -1 and the whole
        // path is kept. Example: "/a/b.tar.gz" gives ".gz" with its dot, and "/a/readme" gives an
        // empty string.
        fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        if (fileName.contains(".")) {
            fileName = fileName.substring(fileName.lastIndexOf("."));
        } else {
            fileName = "";
        }
        return fileName;
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    /**
     * @return B
     */
    public static int getFileSize(String filePaths) {
        File f = new File(filePaths);
        if (!f.exists()) {
            return 0;
        }
        // The length is in bytes and returned as an int; a missing file gives 0.
        return (int) f.length();
    }

    public static byte[] readFileBytes(String filePaths) {
        // This empty array is the result for a missing path and also when the stream cannot be
        // opened.
        byte[] data = {};
        if (!(new File(filePaths).exists())) {
            return data;
        }
        try {
            File koltin = new File(filePaths);
            FileInputStream inputStream = new FileInputStream(koltin);
            // The buffer is sized from the file length and becomes the result before reading, so a
            // read error still returns this array.
            byte[] buffer = new byte[(int) koltin.length()];
            data = buffer;

            inputStream.read(buffer);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String formatFileSize(Context context, String fileSize) {
        // fileSize must be a decimal byte count; Long.valueOf throws NumberFormatException on
        // other text, and it is not caught here.
        return Formatter.formatFileSize(context, Long.valueOf(fileSize));
    }

    public static List<String> readEmojiLines(Context context) {
        // try-with-resources closes the reader chain in reverse order. Each list entry is one line
        // without its terminator, and any IOException gives null.
        try (InputStream inputStream = context.getResources().getAssets().open("emoji.txt");
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            List<String> textList = new ArrayList<>();
            String line = "";
            while ((line = bufReader.readLine()) != null)
                textList.add(line);
            return textList;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSongName(String filePath) {
        String songName = "";
        try {
            File f = new File(filePath);
            String value = f.getName();
            // Removes every ".mp3" occurrence from the file name part, so "/music/rain.mp3"
            // becomes "rain"; other extensions stay.
            songName = value.replace(".mp3", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songName;
    }


    public static byte[] concatArrays(byte[] first, byte[]... rest) {
        // Sums the lengths first so the result is allocated once; copyOf places first at offset 0
        // and each further array is appended in argument order. Example: {1,2} and {3} give
        // {1,2,3}.
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public static String getImageExtension(String path) {
        // Stays ".jpg" when the path has no dot; otherwise everything from the last dot is
        // returned, so "a.png" gives ".png".
        String fileName = ".jpg";
        if (path.contains(".")) {
            int index = path.lastIndexOf(".");
            if (index < path.length()) {
                fileName = path.substring(index, path.length());
            }
        }

        return fileName;
    }
}
