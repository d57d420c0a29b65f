// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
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
