package app.player.core;

/**
 * One row of the song list: its title, its index into MainActivity.songFiles and its image.
 */
public class Song {

    public final String title;
    public final int index;
    public final int image;

    public Song(String title, int index, int image) {
        this.title = title;
        this.index = index;
        this.image = image;
    }
}
