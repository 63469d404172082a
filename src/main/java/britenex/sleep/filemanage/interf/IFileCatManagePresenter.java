/*
 * Presenter contract for a file list: load it, delete the current selection, cancel, and expose
 * the loaded FileData list.
 */
package britenex.sleep.filemanage.interf;

import britenex.sleep.entity.FileData;

import java.util.List;

public interface IFileCatManagePresenter {

     void loadData();

    void deleteSelected();

    void cancel();

    List<FileData> getData();

}
