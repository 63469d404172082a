package britenex.sleep.album.interf;

/**
 * View side of the album screen: told when the album data has been loaded.
 */
public interface IAlbumActivityF {

    void postAlbumRefresh();
}
