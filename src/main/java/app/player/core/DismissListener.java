/*
 * Dismisses the dialog passed at construction whenever the clicked view fires; the activity is
 * only stored, and RateCloseListener inherits this behaviour unchanged.
 */
package app.player.core;

import android.app.Dialog;
import android.view.View;

import com.galvalin.maherzain.MainActivity;

/**
 * Closes the dialog that it is given.
 */
public class DismissListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public DismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
