package britenex.sleep.filemanage.interf;

/**
 * View callbacks for the loading and empty states.
 */
public interface IViewFileCatManagePresenter {
    void showLoading();
    void showEmpty();
}
