// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
// The product table below is the stand-in's own data: its titles and prices are the stand-in's, not
// a store's.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/** The SKU details request: answers the asked SKUs found in the stand-in's product table. */
public class SkuDetailsQueryCall implements Callable<Bundle> {
    /** id, type, title, price text, price micros, currency. */
    static final String[][] PRODUCTS = {
            {"com.example.radyo.inapp.premium", "inapp", "Premium", "$4.99", "4990000", "USD"},
            {"com.example.radyo.inapp.goldennote", "inapp", "Golden Note", "$1.99", "1990000", "USD"},
    };

    /** The product's details JSON as the store gives it, or null when the table doesn't hold it. */
    static String detailsJson(String sku, String skuType) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(sku) && p[1].equals(skuType)) {
                try {
                    return new JSONObject().put("productId", p[0]).put("type", p[1]).put("title", p[2])
                            .put("description", p[2]).put("price", p[3]).put("price_amount_micros", Long.parseLong(p[4]))
                            .put("price_currency_code", p[5]).toString();
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public final BillingClientImpl client;
    final String skuType;
    final List<String> skus;
    final SkuDetailsResponseListener listener;

    public SkuDetailsQueryCall(BillingClientImpl client, String skuType, List<String> skus, String skuPackageName, SkuDetailsResponseListener listener) {
        // skuPackageName is dropped, unlike the library, which passes it to the store with the
        // query.
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Bundle call() {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            String json = detailsJson(sku, skuType);
            if (json != null) {
                try {
                    details.add(new SkuDetails(json));
                } catch (JSONException ignored) {
                }
            }
        }
        client.uiThreadHandler.post(() -> listener.onSkuDetailsResponse(BillingResults.OK, details));
        return null;
    }
}
