package unnamed;

import android.content.DialogInterface;

import com.quasato.RADYO.ActivityContactForm;

/** OK of the contact form's "missing e-mail" dialog: back to the e-mail field. */
public class MissingEmailOkListener implements DialogInterface.OnClickListener {
    public final ActivityContactForm form;

    public MissingEmailOkListener(ActivityContactForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The record of the shown dialog is cleared first, so the form sees that no dialog is up.
        ActivityContactForm.activeDialog = null;
        form.emailField.requestFocus();
    }
}
