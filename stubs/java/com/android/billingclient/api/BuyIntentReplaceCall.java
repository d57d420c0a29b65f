// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** The subscription replace request: the stand-in's table sells no subscriptions. */
public class BuyIntentReplaceCall implements Callable<Bundle> {
    public final BillingClientImpl client;
    final SkuDetails details;

    public BuyIntentReplaceCall(BillingClientImpl client, BillingFlowParams params, SkuDetails details) {
        // Unlike the library, the old SKUs in params never reach the store.
        this.client = client;
        this.details = details;
    }

    @Override
    public Bundle call() {
        return ProxyBillingActivity.buyIntent(client, details.getSku(), "subs");
    }
}
