/*
 * Pairs a dialog controller with the Android Dialog it manages, so both travel together as one
 * BaseDialogHandler.
 */
package unnamed;

import android.app.Dialog;

public final class DialogHolder extends BaseDialogHandler {
    public final DialogController presenter;

    public final Dialog dialog;

    public DialogHolder(DialogController presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }
}
