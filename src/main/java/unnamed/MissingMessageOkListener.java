package unnamed;

import android.content.DialogInterface;

import com.quasato.RADYO.ActivityContactForm;

/** OK of the contact form's "missing message" dialog: back to the message field. */
public class MissingMessageOkListener implements DialogInterface.OnClickListener {
    public final ActivityContactForm form;

    public MissingMessageOkListener(ActivityContactForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The record of the shown dialog is cleared first, so the form sees that no dialog is up.
        ActivityContactForm.activeDialog = null;
        form.messageField.requestFocus();
    }
}
