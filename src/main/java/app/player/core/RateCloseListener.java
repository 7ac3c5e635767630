/*
 * Dismisses the rate dialog on click, taking all of its behaviour from DismissListener and adding
 * nothing.
 */
package app.player.core;

import android.app.Dialog;

import com.galvalin.maherzain.MainActivity;

/**
 * Closes the rate dialog.
 */
public class RateCloseListener extends DismissListener {

    public RateCloseListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
