package unnamed;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class AppDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    /**
     * STYLE_NO_TITLE and STYLE_NO_FRAME remove the title; STYLE_NO_INPUT also makes the window
     * neither focusable nor touchable before doing the same.
     */
    @Override
    public void setupDialog(Dialog dialog, int i) {
        // Dialogs that are not AppCompatDialog fall back to the base setup.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog appDialog = (AppCompatDialog) dialog;
            if (i == STYLE_NO_TITLE || i == STYLE_NO_FRAME) {
                appDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                return;
            } else if (i != STYLE_NO_INPUT) {
                return;
            }
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            appDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            super.setupDialog(dialog, i);
        }
    }
}
