// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** The buy intent request with extra params: the Play Store's purchase screen for a product of its table. */
public class BuyIntentExtraParamsCall implements Callable<Bundle> {
    public final BillingClientImpl client;
    final SkuDetails details;
    final String skuType;

    public BuyIntentExtraParamsCall(BillingClientImpl client, int apiVersion, SkuDetails details, String skuType, BillingFlowParams params, Bundle extraParams) {
        // apiVersion, params and extraParams are dropped; the library sends them to the store.
        this.client = client;
        this.details = details;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return ProxyBillingActivity.buyIntent(client, details.getSku(), skuType);
    }
}
