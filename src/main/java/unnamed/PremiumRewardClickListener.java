/*
 * Pays for premium1 with reward credits when the button is tapped. Without a network it hands the
 * case to the detail screen's no-connection handling and stops. Otherwise it shows the detail's
 * progress dialog with a waiting text and asks the reward store to spend. If the store refuses at
 * once, it closes that dialog and shows an alert with the price and the credits held.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.quasato.RADYO.ActivityStoreItemDetail;

import java.text.MessageFormat;

/**
 * The premium_1 item's pay-with-notes button: spends reward credits on premium1, as
 * ActivityStoreItemDetail.spendRewardCredits does for the golden note.
 */
public class PremiumRewardClickListener implements View.OnClickListener {
    public final ActivityStoreItemDetail detail;

    public PremiumRewardClickListener(ActivityStoreItemDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isNetworkAvailable()) {
            ActivityStoreItemDetail.handleNoConnection(detail);
            return;
        }
        detail.progressDialog.show();
        detail.progressDialog.setLoadingText(AppInfo.getText("SpendingRewardWait"));
        // When trySpend returns false, the progress dialog shown above is dismissed right here.
        // When it returns true, the dialog stays open while the spend goes on through
        // RewardSpendCallback.
        if (!RadyoRewardStore.getInstance().trySpend("premium1", new RewardSpendCallback(detail))) {
            detail.progressDialog.dismiss();
            long price = RadyoRewardStore.getInstance().getPrice("premium1");
            long credits = RadyoRewardStore.getInstance().radyoNoteAmount;
            // MessageFormat gets the price as argument 0 and the current note credits as argument
            // 1. The alert's OK button has no listener of its own.
            new AlertDialog.Builder(detail)
                    .setTitle(AppInfo.getText("RewardSpendTitleFail"))
                    .setMessage(MessageFormat.format(AppInfo.getText("RewardSpendNotEnough"), price, credits))
                    .setPositiveButton(AppInfo.getText("OK"), null)
                    .setCancelable(true)
                    .show();
        }
    }
}
