package com.quasato.RADYO;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

/**
 * What a device with the Play Store gives Play Billing: the Play Store's in-app billing service,
 * which the billing client (PurchaseChecker.startConnection) looks up and binds. Without it the
 * client reports billing unavailable, as on a device without the Play Store.
 */
final class PlayStoreRig {
    private PlayStoreRig() {
    }

    static void install() {
        ComponentName billing = new ComponentName("com.android.vending",
                "com.google.android.finsky.billing.iab.InAppBillingService");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // IfNotPresent keeps repeated installs in one JVM from adding the service twice.
        pm.addServiceIfNotPresent(billing);
        // The billing client finds the service by resolving this action, so without the filter it
        // is not found.
        pm.addIntentFilterForService(billing, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }
}
