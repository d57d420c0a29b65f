/*
 * Ends a reward spend on the store item detail screen. Unless the activity is finishing, it closes
 * the progress dialog, refreshes the buttons and, on failure, shows a cancelable alert with the
 * localized fail texts.
 */
package unnamed;

import android.app.AlertDialog;

import com.quasato.RADYO.ActivityStoreItemDetail;

/** Result of a RadyoRewardStore.trySpend started on the detail screen. */
public class RewardSpendCallback implements RadyoRewardStore.RewardCallback {
    public final ActivityStoreItemDetail detail;

    public RewardSpendCallback(ActivityStoreItemDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResult(boolean success) {
        // Returning early for a finishing activity avoids touching the dialog and views of a
        // screen that is going away.
        if (detail.isFinishing())
            return;
        if (detail.progressDialog != null && detail.progressDialog.isShowing())
            detail.progressDialog.dismiss();
        detail.updateButtons();
        if (!success) {
            new AlertDialog.Builder(detail)
                    .setTitle(AppInfo.getText("RewardSpendTitleFail"))
                    .setMessage(AppInfo.getText("RewardSpendFailed"))
                    .setPositiveButton(AppInfo.getText("OK"), null)
                    .setCancelable(true)
                    .show();
        }
    }
}
