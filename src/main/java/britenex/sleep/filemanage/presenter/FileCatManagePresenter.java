/*
 * Drives a directory browser that lets the user pick a .txt file under external storage and hands
 * its path back to the calling Activity. A stack of FileData entries records the navigation path,
 * seeded with the storage root. confirmSelection and goToParent read that stack and start an
 * OpenFileDir task, whose background listing replaces fileList and then asks the view to refresh.
 * The stack changes only through pushPath and popPath, so callers push or pop around these calls
 * to keep it in step with the shown directory. When a file entry is on top of the stack,
 * confirmSelection ends the page with its path as the result.
 */
package britenex.sleep.filemanage.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import britenex.sleep.entity.FileData;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.filemanage.interf.IViewFileCatManagePresenter;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.utils.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class FileCatManagePresenter {


    private Context context;
    /**
     * Live list shown by the view; each reload clears and refills this same instance rather than
     * replacing it.
     */
    List<FileData> fileList;
    /**
     * Navigation path whose bottom entry is the storage root; confirmSelection acts on the top
     * entry.
     */
    private List<FileData> pathStack;
    IViewFileCatManagePresenter view;
    FileUtil fileUtil;
    private AsyncTask loadTask;

    private FileCatManagePresenter() {
    }


    public FileCatManagePresenter(Context context, IViewFileCatManagePresenter view) {
        try {
            this.context = context;
            this.view = view;
            fileUtil = new FileUtil();
            this.fileList = new ArrayList<>();
            this.pathStack = new ArrayList<>();


            String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The root entry is a directory with an empty name, so a stack of size 1 means the
            // user is at the root.
            this.pathStack.add(new FileData("", extStorage, "", "", false));
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }


    public final void confirmSelection() {
        try {
            FileData fileData = pathStack.get(pathStack.size() - 1);
            if (fileData.isFile()) {
                Intent intent = new Intent();
                // The chosen path travels back to the Activity's caller under the NORMAL_DATA
                // extra.
                intent.putExtra("NORMAL_DATA", fileData.getFilePath());
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                view.closePage();
            } else {
                // Each load runs on a newly created cached thread pool; loadTask keeps the latest
                // task so cancelLoading can stop it.
                loadTask = new OpenFileDir();
                loadTask.executeOnExecutor(Executors.newCachedThreadPool(), fileData.getFilePath());
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }


    public final void goToParent() {
        try {
            // At the root there is no parent to show, so the page closes instead.
            if (pathStack.size() == 1) {
                view.closePage();
                return;
            }

            // Lists the entry just below the top without popping it; the stack itself is left
            // unchanged here.
            FileData parentData = pathStack.get(pathStack.size() - 2);
            loadTask = new OpenFileDir();
            loadTask.executeOnExecutor(Executors.newCachedThreadPool(), parentData.getFilePath());
        } catch (Exception e) {
            ExCatch.reportException(e);
        }


    }

    public final List<FileData> getFileList() {

        return this.fileList;
    }

    public final void cancelLoading() {
        try {
            // cancel(true) may interrupt the background listing, and a cancelled AsyncTask skips
            // onPostExecute, so fileList keeps its previous contents.
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    public final void pushPath(FileData fileData) {
        try {
            this.pathStack.add(fileData);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    public final void popPath() {
        try {
            // The size check makes popping an empty stack a no-op instead of an index error.
            if (pathStack.size() != 0) {
                pathStack.remove(pathStack.size() - 1);
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }

    /**
     * Returns directories plus files whose extension is exactly ".txt"; returns null when
     * listFiles does, for example on a non-directory or an I/O error, or when the filter throws.
     */
    private File[] listDirectoryEntries(File location) {
        try {
            File[] entries = location.listFiles(
                    new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file.isDirectory()) {
                                return true;
                            } else {
                                String extension = fileUtil.getFileExtension(file.getAbsolutePath());

                                boolean canEditExtension = ".txt".equals(extension);
                                if (!TextUtils.isEmpty(extension) && canEditExtension) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
            return entries;
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        return null;
    }

    /**
     * One-shot task that takes the location path, lists it in the background and delivers the
     * FileData list on the main thread.
     */
    class OpenFileDir extends AsyncTask<String, Void, List<FileData>> {
        private List<FileData> files;


        @Override
        protected List<FileData> doInBackground(String... params) {
            return loadFiles(params);
        }

        @Override
        protected void onPostExecute(List<FileData> files) {
            super.onPostExecute(files);
            try {
                // Clearing before addAll makes the new listing replace the old one instead of
                // extending it.
                fileList.clear();
                fileList.addAll(files);
                view.refreshList();
            } catch (Exception e) {
                ExCatch.reportException(e);
            }

        }

        private List<FileData> loadFiles(String... params) {
            files = new ArrayList<>();

            try {
                String location = params[0];
                String sortOrder;
                // An empty location or a path that is not a directory yields an empty list, which
                // still clears the view.
                if (!TextUtils.isEmpty(location)) {
                    File file = new File(location);
                    if (file.isDirectory()) {
                        File[] entries = listDirectoryEntries(file);
                        for (int i = 0; i < entries.length; i++) {
                            File entry = entries[i];
                            String fileName = fileUtil.getFileName(entry.getAbsolutePath());
                            String lastModDate = new DateUtil().formatTime(entry.lastModified(), DateUtil.DATE_TIME_FORMAT);
                            if (entry.isDirectory()) {
                                // Directory rows store their child count in the size slot, counted
                                // with the same filter: a folder holding 2 subfolders, 3 .txt
                                // files and 1 image gives "5", and an unreadable folder gives "0".
                                File[] children = listDirectoryEntries(entry);
                                sortOrder = "" + (children == null ? 0 : children.length);
                                files.add(new FileData(fileName, entry.getAbsolutePath(), lastModDate, sortOrder, false));
                            } else {
                                // files go to the top of the list, directories below
                                sortOrder = "" + fileUtil.getFileSize(entry.getAbsolutePath());
                                // Inserting at index 0 also reverses the files' own order: a
                                // listing of [a.txt, dirX, b.txt] yields [b.txt, a.txt, dirX].
                                files.add(0, new FileData(fileName, entry.getAbsolutePath(), lastModDate, sortOrder, true));
                            }

                        }
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }

            return files;
        }
    }

}
