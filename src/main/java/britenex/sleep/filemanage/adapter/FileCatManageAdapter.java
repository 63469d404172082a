/*
 * Binds each FileData row of the file picker list into the item_file_cat_manage layout, choosing
 * the icon, checkbox visibility and size text by whether the entry is a file or a directory. It
 * reads the same FileData fields that FileCatManagePresenter fills, so a directory's size slot
 * shows the count the presenter stored there.
 */
package britenex.sleep.filemanage.adapter;

import android.content.Context;

import britenex.sleep.R;
import britenex.sleep.entity.FileData;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.FileUtil;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class FileCatManageAdapter extends SuperBaseAdapter {

    private final Context context;

    public FileCatManageAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected final int getItemViewLayoutId(int position, Object item) {
        return R.layout.item_file_cat_manage;
    }

    @Override
    protected final void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        FileData fileData = (FileData) o;
        // Binding failures are handed to ExCatch rather than thrown, so one bad row does not crash
        // the list.
        try {
            if (fileData.isFile()) {
                baseViewHolder.setImageResource(R.id.iv_file_img, R.drawable.img_file_file);
                baseViewHolder.setVisible(R.id.cb_file_select, false);
                // For files the stored value is a byte size, shown through
                // FileUtil.formatFileSize.
                baseViewHolder.setText(R.id.tv_file_size, FileUtil.formatFileSize(context, fileData.getFileSize()));
            } else {
                baseViewHolder.setImageResource(R.id.iv_file_img, R.drawable.img_file_dir);
                baseViewHolder.setVisible(R.id.cb_file_select, true);
                // For directories the stored value is a child count, printed raw with the
                // R.string.txt text appended.
                baseViewHolder.setText(R.id.tv_file_size, fileData.getFileSize() + context.getString(R.string.txt));

            }

            baseViewHolder.setText(R.id.tv_file_time, fileData.getFileTime());
            baseViewHolder.setText(R.id.tv_file_name, fileData.getFileName());
        } catch (Exception e) {
            ExCatch.reportException(e);
        }


    }
}
