/*
 * Opens a help dialog about the data quota, with its title, text and OK label all taken from
 * AppInfo.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/** Help button of QuotaDialog: explains the mobile-data quota in a dialog. */
public class QuotaHelpClickListener implements View.OnClickListener {
    public final QuotaDialog dialog;

    public QuotaHelpClickListener(QuotaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
        builder.setTitle(AppInfo.getText("quotaControlHelpTitle"));
        builder.setMessage(AppInfo.getText("quotaControlHelp"));
        builder.setPositiveButton(AppInfo.getText("OK"), null);
        // The dialog is stored in the QuotaDialog's pendingDialog before show(), so the
        // QuotaDialog holds the open help dialog. Each tap replaces that reference with a new
        // dialog.
        dialog.pendingDialog = builder.create();
        dialog.pendingDialog.show();
    }
}
