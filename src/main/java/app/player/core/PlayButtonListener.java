package app.player.core;

import android.view.View;

import com.galvalin.maherzain.MainActivity;
import com.galvalin.maherzain.R;

/**
 * Play / pause on btn_play. Starting posts the progress loop, which ends by itself once playback
 * pauses.
 */
public class PlayButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public PlayButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playButton.setImageResource(R.drawable.ic_play);
        } else {
            activity.mediaPlayer.start();
            activity.playButton.setImageResource(R.drawable.ic_pause);
            activity.handler.post(activity.progressUpdater);
        }
    }
}
