// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. There is no billing service here: the client is never ready,
// so every request answers "unavailable" and nothing is ever paid.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    public String developerId;
    public String accountId;
    public String obfuscatedProfileId;
    public String oldSku;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;

    public static class BillingFlowParamsBuilder {
        public ArrayList<SkuDetails> skuDetailsList;
        public int prorationMode;
    }
}
