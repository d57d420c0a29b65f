// Stand-in for Google Play Billing (com.android.billingclient, 2.x API; not served by Maven Central):
// only the members the app calls. The client binds the device's Play Store billing service and
// answers from the stand-in's own product table (SkuDetailsQueryCall); nothing is ever paid unless
// a test's own call sets a purchase (BillingClientImpl.setTestPurchase).
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Connected once the Play Store's billing service is bound (connectionState 2); requests run on a
 * background executor and answer on the main looper, as the library does.
 */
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

    final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executorService;

    /** Set by a test's own call: the purchase the store reports as paid (its JSON), null = none. */
    static volatile String testPurchaseJson;
    /** The SKU of the last buy intent, answered by ProxyBillingActivity. */
    static volatile String pendingBuySku;

    /** A test's own call: the Play Store reports the product as bought (and owned) from now on. */
    public static void setTestPurchase(String sku) {
        testPurchaseJson = sku == null ? null : "{\"orderId\":\"GPA.0000-0000-0000-00001\",\"packageName\":\"com.quasato.RADYO\","
                + "\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"standin-token-" + sku + "\",\"acknowledged\":false}";
    }

    public BillingClientImpl(boolean enablePendingPurchases, Context context, final PurchasesUpdatedListener listener) {
        this.context = context;
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.broadcastManager = new BillingBroadcastManager(context, listener);
        this.resultReceiver = new ResultReceiver(uiThreadHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                BillingResult.Builder b = new BillingResult.Builder();
                b.responseCode = resultCode;
                b.debugMessage = com.android.billingclient.util.BillingHelper.getDebugMessage(resultData, "BillingClient");
                listener.onPurchasesUpdated(b.build(), purchasesOf(resultData));
            }
        };
    }

    /** The purchases of a Play Store answer (INAPP_PURCHASE_DATA_LIST / INAPP_DATA_SIGNATURE_LIST). */
    static List<Purchase> purchasesOf(Bundle bundle) {
        if (bundle == null)
            return null;
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null)
            return null;
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
            } catch (org.json.JSONException e) {
                return null;
            }
        }
        return purchases;
    }

    @Override
    public boolean isReady() {
        // The binder from onServiceConnected is never kept, so this checks less than the library,
        // whose isReady also needs its bound service.
        return connectionState == 2 && serviceConnection != null;
    }

    public void notifyPurchasesUpdated(BillingResult result) {
        broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
    }

    /** Runs the request off the main thread; after the timeout the request is cancelled and onTimeout runs. */
    public <T> Future<T> executeAsync(Callable<T> callable, long timeoutMillis, final Runnable onTimeout) {
        synchronized (this) {
            if (executorService == null)
                executorService = Executors.newFixedThreadPool(2, r -> {
                    Thread t = new Thread(r, "PlayBillingLibrary");
                    t.setDaemon(true);
                    return t;
                });
        }
        try {
            final Future<T> task = executorService.submit(callable);
            uiThreadHandler.postDelayed(() -> {
                if (!task.isDone() && !task.isCancelled()) {
                    task.cancel(true);
                    if (onTimeout != null)
                        onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return task;
        } catch (Exception e) {
            return null;
        }
    }

    public BillingResult getFailureResult() {
        return connectionState == 0 || connectionState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.BILLING_UNAVAILABLE;
    }

    public class BillingServiceConnection implements ServiceConnection {
        public final BillingClientStateListener listener;

        public BillingServiceConnection(BillingClientStateListener listener, Object unused) {
            this.listener = listener;
        }

        /** Checks what the service supports off the main thread, then reports OK on the main looper. */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            executeAsync(() -> {
                // Every feature is marked supported without asking the service, unlike the
                // library, which checks the bound service's support before setting these flags.
                subscriptionsSupported = true;
                subscriptionUpdateSupported = true;
                extraParamsSupported = true;
                apiV9Supported = true;
                skuPackageNameSupported = true;
                connectionState = 2;
                uiThreadHandler.post(() -> listener.onBillingSetupFinished(BillingResults.OK));
                return null;
            }, 30000L, () -> {
                connectionState = 0;
                listener.onBillingSetupFinished(BillingResults.SERVICE_TIMEOUT);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connectionState = 0;
            listener.onBillingServiceDisconnected();
        }
    }
}
