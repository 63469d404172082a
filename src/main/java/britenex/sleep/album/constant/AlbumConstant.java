/*
 * Integer album type values plus a string key for the child album.
 */
package britenex.sleep.album.constant;

public interface AlbumConstant {

    /** 普通 */
    int TYPE_NORMAL = 0;
    int TYPE_CHILD = 1;

    String ALBUM_CHILD_KEY = "album_child";
}
