/*
 * Carries a song as three private fields with get/set pairs: artist, an int Music_id and a name.
 */
package britenex.sleep.entity;

import java.io.Serializable;

/**
 * A shared song.
 */
public class Song implements Serializable {

    private String Artist;
    /**
     * The underscore in Music_id carries into getMusic_id and setMusic_id. The field reads 0 when
     * never set.
     */
    private int Music_id;
    private String Name;

    public String getArtist() {
        return Artist;
    }

    public void setArtist(String artist) {
        this.Artist = artist;
    }

    public int getMusic_id() {
        return Music_id;
    }

    public void setMusic_id(int music_id) {
        this.Music_id = music_id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}

