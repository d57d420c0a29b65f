// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingBroadcastReceiver extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public final PurchasesUpdatedListener listener;
    public boolean registered;

    public BillingBroadcastReceiver(BillingBroadcastManager manager, PurchasesUpdatedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // the store's broadcast: its response code and purchases
        android.os.Bundle extras = intent.getExtras();
        BillingResult.Builder b = new BillingResult.Builder();
        b.responseCode = com.android.billingclient.util.BillingHelper.getResponseCode(extras, "BillingBroadcastManager");
        b.debugMessage = com.android.billingclient.util.BillingHelper.getDebugMessage(extras, "BillingBroadcastManager");
        listener.onPurchasesUpdated(b.build(), BillingClientImpl.purchasesOf(extras));
    }
}
