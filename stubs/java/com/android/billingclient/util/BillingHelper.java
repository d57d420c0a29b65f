// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. There is no billing service here: the client is never ready,
// so every request answers "unavailable" and nothing is ever paid.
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
        return o instanceof Integer ? (Integer) o : o instanceof Long ? (int) (long) (Long) o : 6;
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null)
            return "";
        Object o = bundle.get("DEBUG_MESSAGE");
        return o == null ? "" : o.toString();
    }
}
