/*
 * Presenter actions for the album screen: load, refresh and cancel.
 */
package britenex.sleep.album.interf;

public interface IAlbumActivityP {

    void loadData();

    void refresh();

    void cancel();
}
