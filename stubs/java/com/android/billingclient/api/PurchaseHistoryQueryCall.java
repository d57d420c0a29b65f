// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The purchase history request: empty, or the purchase a test's own call set. */
public class PurchaseHistoryQueryCall implements Callable<Bundle> {
    public final BillingClientImpl client;
    final PurchaseHistoryResponseListener listener;

    public PurchaseHistoryQueryCall(BillingClientImpl client, String skuType, PurchaseHistoryResponseListener listener) {
        // skuType is dropped: every type gets the set purchase, unlike the library's per-type
        // query.
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Bundle call() {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        String purchase = BillingClientImpl.testPurchaseJson;
        if (purchase != null) {
            try {
                records.add(new PurchaseHistoryRecord(purchase, "standin-signature"));
            } catch (org.json.JSONException ignored) {
            }
        }
        client.uiThreadHandler.post(() -> listener.onPurchaseHistoryResponse(BillingResults.OK, records));
        return null;
    }
}
