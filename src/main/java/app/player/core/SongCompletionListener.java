package app.player.core;

import android.media.MediaPlayer;

import com.galvalin.maherzain.MainActivity;

import java.util.Random;

/**
 * At a song's end: with repeat the same song again, with shuffle a random one, else the next,
 * the last wrapping to the first.
 */
public class SongCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MainActivity activity;
    public final Random random = new Random();

    public SongCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (activity.repeatEnabled) {
            // the same song again
        } else if (activity.shuffleEnabled) {
            activity.songIndex = random.nextInt(activity.songFiles.length);
        } else {
            activity.songIndex = (activity.songIndex + 1) % activity.songFiles.length;
        }
        activity.currentSong = activity.songFiles[activity.songIndex];
        activity.playSong(activity.currentSong);
    }
}
