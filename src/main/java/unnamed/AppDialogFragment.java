package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class AppDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AppDialog(t(), this.theme);
    }

    /**
     * Styles 1 and 2 remove the title; style 3 also sets window flags 24 before doing the same.
     */
    @Override
    public void setupDialog(Dialog dialog, int i) {
        // Dialogs that are not AppDialog fall back to the base setup.
        if (dialog instanceof AppDialog) {
            AppDialog appDialog = (AppDialog) dialog;
            if (i == 1 || i == 2) {
                appDialog.requestCompatFeature(1);
                return;
            } else if (i != 3) {
                return;
            }
            dialog.getWindow().addFlags(24);
            appDialog.requestCompatFeature(1);
        } else {
            super.setupDialog(dialog, i);
        }
    }
}
