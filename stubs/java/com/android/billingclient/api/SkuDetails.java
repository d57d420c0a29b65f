// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws org.json.JSONException {
        parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    public String getSkuPackageName() {
        return parsedJson.optString("packageName");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }
}
