// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity): a grid of the media
// store's pictures of the chosen types, each tile with its word (照片 1, 照片 2, ...), tapped to select
// up to maxSelectable (each passing the filters), a camera entry when capture is on, and "Apply"
// returning the chosen content URIs.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final int REQUEST_CODE_CAPTURE = 24;

    private final SelectionSpec spec = SelectionSpec.getInstance();
    private final List<Item> items = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private Button applyButton;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        loadItems();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (spec.capture && spec.captureStrategy != null) {
            Button camera = new Button(this);
            camera.setText("Camera");
            camera.setOnClickListener(v -> capture());
            bar.addView(camera);
        }
        applyButton = new Button(this);
        applyButton.setOnClickListener(v -> finishWith(selected));
        bar.addView(applyButton);
        root.addView(bar);
        GridView grid = new GridView(this);
        int size = spec.gridExpectedSize > 0 ? spec.gridExpectedSize : getResources().getDisplayMetrics().widthPixels / 3;
        grid.setColumnWidth(size);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setAdapter(new GridAdapter(size));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            toggle(items.get(position));
            view.setAlpha(selected.contains(items.get(position).getContentUri()) ? 0.5f : 1f);
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateApply();
    }

    private void loadItems() {
        // Only the images store is queried, so videos never appear; Matisse lists videos too when
        // their types are chosen.
        Uri store = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(store, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String mimeType = cursor.getString(1);
                if (accepts(mimeType)) {
                    items.add(new Item(id, mimeType, Uri.withAppendedPath(store, String.valueOf(id)), cursor.getLong(2)));
                }
            }
        }
    }

    private boolean accepts(String mimeType) {
        if (spec.mimeTypeSet == null) {
            return true;
        }
        for (MimeType type : spec.mimeTypeSet) {
            if (type.toString().equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    private void toggle(Item item) {
        Uri uri = item.getContentUri();
        if (selected.remove(uri)) {
            updateApply();
            return;
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "At most " + spec.maxSelectable, Toast.LENGTH_SHORT).show();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                IncapableCause.handleCause(this, cause);
                return;
            }
        }
        selected.add(uri);
        updateApply();
    }

    private void updateApply() {
        applyButton.setText("Apply (" + selected.size() + "/" + spec.maxSelectable + ")");
        applyButton.setEnabled(!selected.isEmpty());
    }

    private void capture() {
        // captureStrategy.isPublic is ignored and the photo always goes to app storage; Matisse
        // puts it in the shared public Pictures directory when isPublic is true.
        File dir = getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File photo = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        captureUri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK && captureUri != null) {
            ArrayList<Uri> captured = new ArrayList<>();
            captured.add(captureUri);
            finishWith(captured);
        }
    }

    private void finishWith(ArrayList<Uri> uris) {
        Intent result = new Intent();
        // Only the URI list is returned; Matisse also puts a list of file paths under a second
        // extra.
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        setResult(RESULT_OK, result);
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        private final int size;

        GridAdapter(int size) {
            this.size = size;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        /** A tile: the thumbnail with its word (照片 1, 照片 2, ...) over it; a touch on the word reaches the tile. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout tile = (FrameLayout) convertView;
            if (tile == null) {
                tile = new FrameLayout(MatisseActivity.this);
                tile.setLayoutParams(new GridView.LayoutParams(size, size));
                ImageView thumbnail = new ImageView(MatisseActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tile.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
                TextView word = new TextView(MatisseActivity.this);
                word.setTextColor(Color.WHITE);
                word.setBackgroundColor(0x80000000);
                tile.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            ImageView image = (ImageView) tile.getChildAt(0);
            ((TextView) tile.getChildAt(1)).setText("照片 " + (position + 1));
            Item item = items.get(position);
            tile.setAlpha(selected.contains(item.getContentUri()) ? 0.5f : 1f);
            int resize = (int) (size * spec.thumbnailScale);
            if (spec.imageEngine == null) {
                image.setImageURI(item.getContentUri());
            } else if (item.isGif() && spec.imageEngine.supportAnimatedGif()) {
                spec.imageEngine.loadGifThumbnail(MatisseActivity.this, resize, null, image, item.getContentUri());
            } else {
                // No placeholder is passed; Matisse passes the theme's placeholder drawable.
                spec.imageEngine.loadThumbnail(MatisseActivity.this, resize, null, image, item.getContentUri());
            }
            return tile;
        }
    }
}
