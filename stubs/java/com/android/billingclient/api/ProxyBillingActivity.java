// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;

/**
 * The library's activity that shows the Play Store's purchase screen and hands its answer to the
 * client's result receiver. The stand-in's purchase screen pays nothing: it answers USER_CANCELED (1)
 * unless a test's own call set a purchase of the product (BillingClientImpl.setTestPurchase).
 */
public class ProxyBillingActivity extends Activity {

    /** The Play Store's answer to a buy intent request: its purchase screen, or ITEM_UNAVAILABLE (4). */
    static Bundle buyIntent(BillingClientImpl client, String sku, String skuType) {
        Bundle bundle = new Bundle();
        if (SkuDetailsQueryCall.detailsJson(sku, skuType) == null) {
            bundle.putInt("RESPONSE_CODE", 4);
            bundle.putString("DEBUG_MESSAGE", "Item is not available for purchase.");
            return bundle;
        }
        BillingClientImpl.pendingBuySku = sku;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(client.context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        Bundle answer = new Bundle();
        // No screen starts: the answer comes at once from the set purchase, unlike the library,
        // which runs the buy intent and relays the store's result.
        String purchase = BillingClientImpl.testPurchaseJson;
        String sku = BillingClientImpl.pendingBuySku;
        BillingClientImpl.pendingBuySku = null;
        int code = 1;
        if (purchase != null && sku != null && purchase.contains("\"productId\":\"" + sku + "\"")) {
            code = 0;
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(java.util.Collections.singletonList(purchase)));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(java.util.Collections.singletonList("standin-signature")));
        }
        answer.putInt("RESPONSE_CODE", code);
        if (receiver != null)
            receiver.send(code, answer);
        finish();
    }
}
