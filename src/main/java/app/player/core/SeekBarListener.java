package app.player.core;

import android.widget.SeekBar;

import com.galvalin.maherzain.MainActivity;

/**
 * Holds the progress loop while the bar is dragged; on release, seeks to the bar's fraction of
 * the song (its scale is 0 to 10000, as in updateProgress) and posts the loop again.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public SeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.handler.removeCallbacks(activity.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int totalDuration = activity.mediaPlayer.getDuration();
        activity.mediaPlayer.seekTo((int) ((double) seekBar.getProgress() / 10000 * totalDuration));
        activity.handler.post(activity.progressUpdater);
    }
}
