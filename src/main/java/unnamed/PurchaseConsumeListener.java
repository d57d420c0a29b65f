/*
 * Reacts to the billing library's consume result. A non-null result with response code 0 makes the
 * PurchaseChecker refresh with true; any other result, null included, does nothing.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/** After a verified purchase was consumed: the store re-reads the owned purchases. */
public class PurchaseConsumeListener implements ConsumeResponseListener {
    public final PurchaseChecker checker;

    public PurchaseConsumeListener(PurchaseChecker checker) {
        this.checker = checker;
    }

    /**
     * Forwards with a null token, which the two-argument form never reads.
     */
    public void onConsumeResponse(BillingResult result) {
        onConsumeResponse(result, null);
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        if (result != null && result.responseCode == 0)
            checker.refresh(true);
    }
}
