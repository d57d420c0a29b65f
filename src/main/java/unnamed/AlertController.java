/*
 * Holds the settings of one alert dialog in plain, mutable fields, with no logic of its own.
 * AlertDialogCompat's builder fills them and copies them into a real dialog.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Parameters of an alert dialog (appcompat's AlertController is package-private).
 */
public final class AlertController {
    public static final class AlertParams {
        public CharSequence mMessage;
        /**
         * Starts true, so a dialog built from these params can be cancelled unless a caller clears
         * this.
         */
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
