package britenex.sleep.filemanage.interf;

/**
 * View callbacks: redraw the list, close the page.
 */
public interface IViewFileCatManagePresenter {
    void refreshList();
    void closePage();
}
