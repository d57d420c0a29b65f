// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.util;

import android.os.Bundle;
import android.util.Log;

/** The library's logging and response-bundle helpers. */
public final class BillingHelper {
    private BillingHelper() {
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null)
            return 6;
        Object o = bundle.get("RESPONSE_CODE");
        // A missing code gives 6 here, but the library takes a missing code as OK (0).
        return o instanceof Integer ? (Integer) o : o instanceof Long ? (int) (long) (Long) o : 6;
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null)
            return "";
        Object o = bundle.get("DEBUG_MESSAGE");
        return o == null ? "" : o.toString();
    }
}
