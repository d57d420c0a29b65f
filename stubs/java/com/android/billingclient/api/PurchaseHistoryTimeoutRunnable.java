// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. There is no billing service here: the client is never ready,
// so every request answers "unavailable" and nothing is ever paid.
package com.android.billingclient.api;

/** Tells the listener that its request timed out. */
public class PurchaseHistoryTimeoutRunnable implements Runnable {
    public final PurchaseHistoryResponseListener listener;

    public PurchaseHistoryTimeoutRunnable(PurchaseHistoryResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchaseHistoryResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
