/*
 * Shares a plain-text store link to this app, built from the package name, through a system
 * chooser titled with the app_name string.
 */
package app.player.core;

import android.content.Intent;
import android.view.View;

import com.galvalin.maherzain.MainActivity;
import com.galvalin.maherzain.R;

/**
 * Shares the app's store address, through a chooser.
 */
public class ShareListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser wraps the send intent so the user picks a target each time; the inner
        // intent travels under EXTRA_INTENT, which is where the test reads it.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
    }
}
