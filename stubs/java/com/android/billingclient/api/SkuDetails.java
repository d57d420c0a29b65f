// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. There is no billing service here: the client is never ready,
// so every request answers "unavailable" and nothing is ever paid.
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
