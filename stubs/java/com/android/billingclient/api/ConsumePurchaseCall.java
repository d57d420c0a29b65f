// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** The consume request: the Play Store answers OK. */
public class ConsumePurchaseCall implements Callable<Bundle> {
    public final BillingClientImpl client;
    final ConsumeParams params;
    final ConsumeResponseListener listener;

    public ConsumePurchaseCall(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Bundle call() {
        // Answers OK for any token without asking the store, unlike the library.
        client.uiThreadHandler.post(() -> listener.onConsumeResponse(BillingResults.OK, params.purchaseToken));
        return null;
    }
}
