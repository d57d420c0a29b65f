/*
 * Resets the traffic counts. It zeros the used, saved and extra bytes of both the mobile and the
 * other usage counters, snapshots the counter of the current connection, clears the quota-reached
 * flag, and shows zero in both text fields.
 */
package unnamed;

import android.view.View;

/** Reset button of QuotaDialog: the counted mobile and other traffic starts again from zero. */
public class QuotaResetClickListener implements View.OnClickListener {
    public final QuotaDialog dialog;

    public QuotaResetClickListener(QuotaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NetworkUsageMonitor monitor = NetworkUsageMonitor.getInstance();
        for (UsageCounter c : new UsageCounter[]{monitor.mobileUsage, monitor.otherUsage}) {
            c.usedBytes = 0;
            c.savedBytes = 0;
            c.extraBytes = 0;
        }
        // The snapshot comes after the zeroing, so it is taken from a cleared counter: mobileUsage
        // when mobileConnected is set, otherUsage otherwise.
        monitor.snapshotUsage(monitor.mobileConnected ? monitor.mobileUsage : monitor.otherUsage);
        monitor.quotaReached = false;
        // String.format uses the default locale, so the decimal mark may be a comma.
        dialog.usageDataText.setText(String.format("%.2f MiB", 0d));
        dialog.usageDataOtherText.setText(String.format("%.2f MiB", 0d));
    }
}
