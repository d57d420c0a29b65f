// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. There is no billing service here: the client is never ready,
// so every request answers "unavailable" and nothing is ever paid.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Never connected: isReady() is false and executeAsync runs nothing. */
public class BillingClientImpl extends BillingClient {
    public final Context context;
    public final BillingBroadcastManager broadcastManager;
    public final String libraryVersion = "2.1.0";
    public String accountName;
    public int connectionState = 0;
    public ServiceConnection serviceConnection;
    public ResultReceiver resultReceiver;
    public boolean subscriptionsSupported;
    public boolean subscriptionUpdateSupported;
    public boolean extraParamsSupported;
    public boolean apiV9Supported;
    public boolean pendingPurchasesEnabled;
    public boolean skuPackageNameSupported;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.broadcastManager = new BillingBroadcastManager(context, listener);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void notifyPurchasesUpdated(BillingResult result) {
        broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
    }

    public <T> Future<T> executeAsync(Callable<T> callable, long timeoutMillis, Runnable onTimeout) {
        return null;
    }

    public BillingResult getFailureResult() {
        return connectionState == 0 || connectionState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.BILLING_UNAVAILABLE;
    }

    public class BillingServiceConnection implements ServiceConnection {
        public final BillingClientStateListener listener;

        public BillingServiceConnection(BillingClientStateListener listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connectionState = 0;
            listener.onBillingServiceDisconnected();
        }
    }
}
