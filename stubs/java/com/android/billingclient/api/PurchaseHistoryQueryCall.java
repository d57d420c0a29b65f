// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. There is no billing service here: the client is never ready,
// so every request answers "unavailable" and nothing is ever paid.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Callable;

/** A request to the billing service; with no service it answers nothing. */
public class PurchaseHistoryQueryCall implements Callable<Bundle> {
    public final BillingClientImpl client;
    public PurchaseHistoryQueryCall(BillingClientImpl client, String skuType, PurchaseHistoryResponseListener listener) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return null;
    }
}
