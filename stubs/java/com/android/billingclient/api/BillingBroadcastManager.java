// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.content.Context;

/** Holds the receiver of the store's PURCHASES_UPDATED broadcasts. */
public class BillingBroadcastManager {
    public final Context context;
    public final BillingBroadcastReceiver receiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        // Never registered here, unlike the library, so store broadcasts never arrive.
        this.receiver = new BillingBroadcastReceiver(this, listener);
    }
}
