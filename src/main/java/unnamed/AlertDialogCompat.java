/*
 * Lets callers fill an AlertParams directly, through the two button setters or by writing params,
 * and then build an appcompat AlertDialog from it. Setting values only records them; nothing
 * reaches a dialog until create() copies every field into a new AlertDialog.Builder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog builder whose parameters are open to the caller.
 */
public final class AlertDialogCompat {
    public static final class AlertDialogBuilder {
        public final Context context;
        public final AlertController.AlertParams params;

        public AlertDialogBuilder(Context context) {
            this.context = context;
            // Each builder owns a fresh AlertParams, so the message, texts and listeners start
            // null and mCancelable starts true.
            this.params = new AlertController.AlertParams();
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = text;
            params.mNegativeButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = text;
            params.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Reads params only when called, so every call builds a separate dialog, and writes made
         * to params afterwards do not reach one already built. The dialog is created but not
         * shown.
         */
        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(params.mMessage)
                    .setCancelable(params.mCancelable)
                    .setOnCancelListener(params.mOnCancelListener)
                    .setOnDismissListener(params.mOnDismissListener)
                    .setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener)
                    .setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener);
            return builder.create();
        }
    }
}
