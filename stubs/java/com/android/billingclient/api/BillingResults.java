// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

/** The library's table of fixed results (response codes as in BillingClient.BillingResponseCode). */
public final class BillingResults {
    private BillingResults() {
    }

    private static BillingResult of(int code, String message) {
        BillingResult.Builder b = new BillingResult.Builder();
        b.responseCode = code;
        b.debugMessage = message;
        return b.build();
    }

    public static final BillingResult OK = of(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResult CLIENT_CONNECTING = of(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult EMPTY_SKU_LIST = of(5, "SKU list is empty.");
    public static final BillingResult EMPTY_SKU_TYPE = of(5, "SKU type can't be empty.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = of(5, "Client does not support extra params.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = of(5, "Invalid purchase token.");
    public static final BillingResult SKU_PACKAGE_NAME_NOT_SUPPORTED = of(5, "Client does not support the skuPackageName.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED = of(-2, "Client does not support subscriptions update.");
    public static final BillingResult API_NOT_SUPPORTED = of(-2, "Client does not support the API.");
}
