/*
 * Wraps a click listener so that a snackbar action also closes its snackbar.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar's action: runs the listener, then dismisses the snackbar. */
public class SnackbarActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs first; if it throws, dismiss is not reached and the snackbar stays
        // shown.
        listener.onClick(view);
        snackbar.dismiss();
    }
}
