/*
 * Presenter contract for loading file data and deleting a single FileData entry.
 */
package britenex.sleep.filemanage.interf;

import britenex.sleep.entity.FileData;

public interface IBeanFileCatManagePresenter {

    void loadData();

    void deleteFile(FileData mFileData);
}
