package unnamed;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.app.Dialog;
import android.os.Bundle;

public class AppDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    /**
     * Styles 1 and 2 remove the title; style 3 also sets window flags 24 before doing the same.
     */
    @Override
    public void setupDialog(Dialog dialog, int i) {
        // Dialogs that are not AppCompatDialog fall back to the base setup.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog appDialog = (AppCompatDialog) dialog;
            if (i == 1 || i == 2) {
                appDialog.supportRequestWindowFeature(1);
                return;
            } else if (i != 3) {
                return;
            }
            dialog.getWindow().addFlags(24);
            appDialog.supportRequestWindowFeature(1);
        } else {
            super.setupDialog(dialog, i);
        }
    }
}
