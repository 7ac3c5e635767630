/*
 * Opens the privacy policy on click: the address comes from the privacy_policy string resource, is
 * parsed into a URI and sent from the activity as an ACTION_VIEW intent.
 */
package app.player.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvalin.maherzain.MainActivity;
import com.galvalin.maherzain.R;

/**
 * Opens the privacy policy.
 */
public class PrivacyListener implements View.OnClickListener {

    public final MainActivity activity;

    public PrivacyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.privacy_policy))));
    }
}
