/*
 * Serves the files of the shared Pictures folder as a media store, with ids given by 1-based
 * position in name order. onCreate seeds IMG_0001.jpg. Query lists every file, or only the one
 * named by an id URI. openFile opens a file by id, and insert creates the next empty file and
 * returns its URI. Because ids are positions, they shift if a file that sorts earlier is added.
 * Update and delete change nothing and return 0.
 */
package britenex.sleep.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * The device's media store for the start, which Robolectric lacks: the pictures in the shared
 * Pictures folder (one photo to begin with), the N-th by name under content://media/external/images/media/N,
 * with the columns the app and its picker read; the app can insert and write new ones.
 */
public class PictureStore extends ContentProvider {
    /**
     * The default projection; query's per-row values are keyed by these names.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED};

    /** A small photo, as a camera would take it. */
    static void photo(OutputStream out) {
        // 64 x 48 pixels of one colour, JPEG quality 90; the caller owns and closes the stream.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff4a7fb5);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    private static File[] pictures() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = folder.listFiles();
        // listFiles gives null when the folder is missing or unreadable; an empty array yields no
        // rows.
        if (files == null) files = new File[0];
        // Name order fixes the ids: IMG_0001.jpg is 1, IMG_0002.jpg is 2.
        Arrays.sort(files);
        return files;
    }

    /** The newest picture. */
    static Uri newest() {
        // The id is the file count: with two pictures, .../media/2. This is the newest one only
        // while new names sort last, as IMG_%04d names do.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures().length);
    }

    @Override
    public boolean onCreate() {
        File first = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
        // The folder may not exist yet on first creation.
        first.getParentFile().mkdirs();
        if (!first.exists()) {
            try (OutputStream out = new FileOutputStream(first)) {
                photo(out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Requested columns are filled by name; a name outside COLUMNS gets null.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        File[] pictures = pictures();
        for (int i = 0; i < pictures.length; i++) {
            // For an id URI, only the row at position id-1 is kept; .../media/2 yields the second
            // file. Selection and sortOrder are ignored.
            if (isItem(uri) && ContentUris.parseId(uri) != i + 1) continue;
            File file = pictures[i];
            Map<String, Object> values = Map.of(COLUMNS[0], (long) (i + 1), COLUMNS[1], file.getPath(), COLUMNS[2], file.getName(),
                    COLUMNS[3], "image/jpeg", COLUMNS[4], file.length(), COLUMNS[5], file.lastModified() / 1000);
            Object[] row = new Object[cursor.getColumnCount()];
            for (int c = 0; c < row.length; c++) row[c] = values.get(cursor.getColumnName(c));
            cursor.addRow(row);
        }
        return cursor;
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File[] pictures = pictures();
        long id = isItem(uri) ? ContentUris.parseId(uri) : 0;
        // A collection URI (id 0) or an id outside 1..count finds no file.
        if (id < 1 || id > pictures.length) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(pictures[(int) id - 1], ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File next = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                String.format("IMG_%04d.jpg", pictures().length + 1));
        try {
            next.createNewFile();
        } catch (IOException e) {
            // If the file can't be created, no URI is returned.
            return null;
        }
        return newest();
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
