/*
 * Tracks two in-app products through the Google Play Billing library and a remote verification
 * server, keeping verified ownership in SharedPreferences. One shared instance binds to the
 * billing service when it is built, and each new connection can refetch SKU details and run a
 * deferred purchase-history query. New purchases from onPurchasesUpdated and restored history
 * records are first stored as pending JSON, then sent to the server. On a valid signed reply they
 * are copied into the approved preferences that hasPremium and hasGoldennote read. History replies
 * also reconcile those approved entries against what the store reports, and every outcome goes out
 * as an RdyEventBus event rather than a return value.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.*;
import com.android.billingclient.util.BillingHelper;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadyoTrek;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is also the purchase listener given to its own BillingClientImpl, so purchase results
 * from the store arrive in onPurchasesUpdated.
 */
public class PurchaseChecker implements PurchasesUpdatedListener {
    public static final String TAG = DeviceUtils.getClassTag(PurchaseChecker.class);

    public static volatile PurchaseChecker instance;

    /**
     * Creates the instance on the first call. The constructor reads RADYOMain.instance and starts
     * binding, so the first call must come after that instance exists.
     */
    public static PurchaseChecker getInstance() {
        if (instance == null) {
            instance = new PurchaseChecker();
        }
        return instance;
    }

    /**
     * Payload of PURCHASE_VERIFICATION events: VERIFYING when a purchase is sent, then APPROVED or
     * REJECTED. CONNECTION_PROBLEM means the request failed, and UNKNOWN means the reply was not
     * JSON.
     */
    public enum _PurchaseVerificationStatus {
        UNKNOWN,
        CONNECTION_PROBLEM,
        APPROVED,
        VERIFYING,
        REJECTED
    }

    public static final String SKU_PREMIUM = "com.example.radyo.inapp.premium";
    public static final String SKU_GOLDENNOTE = "com.example.radyo.inapp.goldennote";

    /**
     * Last value passed to setConnected. It only gates the once-per-transition work there, while
     * isConnected asks the client directly.
     */
    public boolean connected = false;
    /**
     * The verification request in flight. It is set before start and cleared in both onSuccess and
     * onFailure; a second validation replaces the reference.
     */
    public HttpRequest pendingVerificationRequest = null;
    /**
     * Set by refresh when a history query is wanted but the client may not be bound yet.
     * setConnected and queryPurchases consume it, and while it is true refresh returns at once.
     */
    public boolean restorePending = false;
    /**
     * Keyed by SKU id and replaced wholesale on the main thread after each successful details
     * query. It is the only source launchPurchaseFlow uses.
     */
    public final HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Wall-clock seconds of the last successful details reply. Starting at 0 makes the first
     * connection always fetch.
     */
    public int skuDetailsTimestamp = 0;
    /**
     * Keeps queryPurchases to one history query at a time; it is cleared at the end of every
     * listener call.
     */
    public boolean restoreInProgress = false;
    /**
     * getUptime() value of the last restore, loaded from ts_lastquery_and_restore so the cooldown
     * in queryPurchases survives restarts.
     */
    public long lastQueryTime = AppHolder.instance.context.
            getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE).getLong("ts_lastquery_and_restore", 0);

    /**
     * getUptime() value of the last successful history query, set by updateLastSkuTime. It is not
     * persisted, so it starts at 0 on each launch and isRefreshDue is measured from it.
     */
    public long lastSkuFetchTime;

    /**
     * Ownership means a non-empty pri_ entry in the approved preferences, which only a
     * server-validated reply writes.
     */
    static public boolean hasGoldennote() {
        String v = getApprovedPurchaseJson(SKU_GOLDENNOTE);
        return v != null && v.length() > 0;
    }

    static public boolean hasPremium() {
        String v = getApprovedPurchaseJson(SKU_PREMIUM);
        return v != null && v.length() > 0;
    }

    /**
     * Updates the field and the preference together; apply writes to disk later, but reads in this
     * process see the new value at once.
     */
    public static void updateLastQueryTime(PurchaseChecker checker) {
        checker.lastQueryTime = DeviceUtils.getUptime();
        AppHolder.instance.context.getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE).edit().putLong("ts_lastquery_and_restore", checker.lastQueryTime).apply();
    }

    /**
     * Returns the server's pri value stored for the product, or null when it was never approved or
     * has been cleared.
     */
    static public String getApprovedPurchaseJson(String productName) {
        SharedPreferences sp = AppHolder.instance.context.getSharedPreferences("radyostore_purchase_approved", Context.MODE_PRIVATE);
        return sp.getString("pri_" + productName, null);
    }

    public final BillingClient billingClient;

    /**
     * Receives the bind result started by startConnection. Response code 0 marks the checker
     * connected, while any other code or a lost service marks it disconnected.
     */
    public final BillingClientStateListener billingListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            int responseCode = billingResult.responseCode;
            PurchaseChecker.setLastResponseCode(PurchaseChecker.this, responseCode);
            // 0: OK
            if (responseCode == 0) {
                setConnected(PurchaseChecker.this, true);
            } else {
                setConnected(PurchaseChecker.this, false);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            PurchaseChecker.setLastResponseCode(PurchaseChecker.this, -1);
            setConnected(PurchaseChecker.this, false);
        }
    };

    /**
     * Throws IllegalArgumentException when the main instance has no application context. Otherwise
     * the client is created with this object as purchase listener, and binding begins at once.
     */
    public PurchaseChecker() {
        Context ctx = RADYOMain.instance.getApplicationContext();
        if (ctx == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new BillingClientImpl(true, ctx, this);
        startConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Every non-success branch posts PURCHASE_FAILED with the raw response code as payload, so
        // subscribers can tell a cancel (1) from a disconnect (-1).
        RdyEventBus.EventType eventType = RdyEventBus.EventType.PURCHASE_FAILED;
        int responseCode = billingResult.responseCode;
        // 0: OK, 1: USER_CANCELED, -1: SERVICE_DISCONNECTED, 7: ITEM_ALREADY_OWNED
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            RdyEventBus.getInstance().post(eventType, responseCode);
        } else if (responseCode == -1) {
            RdyEventBus.getInstance().post(eventType, responseCode);
        } else if (responseCode == 7) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else {
            RdyEventBus.getInstance().post(eventType, responseCode);
        }
    }

    /**
     * Needs the SKU's details cached by querySkuDetails. The buy intent is fetched on the client's
     * executor within 5000 ms and shown through ProxyBillingActivity. Client-side failures are
     * reported as BillingResults, not thrown, except for an invalid SKU list.
     */
    public void launchPurchaseFlow(String sku, Activity activity) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails != null) {
            BillingFlowParams.BillingFlowParamsBuilder flowParamsBuilder =
                    new BillingFlowParams.BillingFlowParamsBuilder();
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            flowParamsBuilder.skuDetailsList = skuDetailsList;
            if (skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // Rejects a null entry before any service work.
            for (SkuDetails details : flowParamsBuilder.skuDetailsList) {
                if (details == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // All SKUs of one flow must share type and package name
            if (flowParamsBuilder.skuDetailsList.size() > 1) {
                SkuDetails first = flowParamsBuilder.skuDetailsList.get(0);
                String type = first.getType();
                for (SkuDetails details : flowParamsBuilder.skuDetailsList) {
                    if (!type.equals(details.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = first.getSkuPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    for (SkuDetails details : flowParamsBuilder.skuDetailsList) {
                        if (!TextUtils.isEmpty(details.getSkuPackageName())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {
                    for (SkuDetails details : flowParamsBuilder.skuDetailsList) {
                        if (!packageName.equals(details.getSkuPackageName())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }
            // Every optional field is cleared, so this is a plain one-time purchase with no
            // replaced SKU, account ids or VR flow.
            BillingFlowParams billingFlowParams = new BillingFlowParams();
            billingFlowParams.developerId = null;
            billingFlowParams.accountId = null;
            billingFlowParams.obfuscatedProfileId = null;
            billingFlowParams.oldSku = null;
            billingFlowParams.oldSkuPurchaseToken = null;
            billingFlowParams.prorationMode = flowParamsBuilder.prorationMode;
            billingFlowParams.skuDetailsList = flowParamsBuilder.skuDetailsList;
            billingFlowParams.vrPurchaseFlow = false;
            BillingClientImpl client = (BillingClientImpl) billingClient;
            // When the client is not bound, the flow stops here and the caller gets only the
            // disconnected result.
            if (!client.isReady()) {
                client.notifyPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED);
            } else {
                ArrayList<SkuDetails> details = new ArrayList<>();
                details.addAll(billingFlowParams.skuDetailsList);
                SkuDetails firstDetails = details.get(0);
                String skuType = firstDetails.getType();
                // Only the first SKU's type decides; 'subs' requires the client's subscription
                // support.
                if (skuType.equals("subs") && !client.subscriptionsSupported) {
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                    client.notifyPurchasesUpdated(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
                } else {
                    // With oldSku null, isUpdate is false and the subscription-update check below
                    // passes.
                    boolean isUpdate = billingFlowParams.oldSku != null;
                    if (!isUpdate || client.subscriptionUpdateSupported) {
                        // Stays true only if every SKU carries a non-empty package name; such SKUs
                        // need the extra-params buy call.
                        boolean allHavePackageName = true;
                        for (SkuDetails item : billingFlowParams.skuDetailsList) {
                            if (item.getSkuPackageName().isEmpty()) {
                                allHavePackageName = false;
                                break;
                            }
                        }
                        // Any of these needs the extra-params API. With the fields cleared above,
                        // only allHavePackageName or a non-zero proration mode can make this true.
                        boolean hasExtraParams = billingFlowParams.vrPurchaseFlow
                                || billingFlowParams.accountId != null
                                || billingFlowParams.developerId != null
                                || billingFlowParams.obfuscatedProfileId != null
                                || billingFlowParams.prorationMode != 0
                                || allHavePackageName;
                        if (hasExtraParams && !client.extraParamsSupported) {
                            BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            client.notifyPurchasesUpdated(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
                            return;
                        }
                        // Joins SkuDetails.toString() values with ', ', so two items give 'A, B';
                        // the result is used only in the verbose log.
                        String skuNames = "";
                        for (int index = 0; index < details.size(); index++) {
                            skuNames = skuNames + details.get(index);
                            if (index < details.size() - 1) {
                                skuNames = skuNames.concat(", ");
                            }
                        }
                        BillingHelper.logVerbose("BillingClient",
                                "Constructing buy intent for " + skuNames + ", item type: " + skuType);
                        Future future;
                        // The extra-params path packs each optional setting into a Bundle, adding
                        // a key only when its value is set.
                        if (client.extraParamsSupported) {
                            boolean apiV9Supported = client.apiV9Supported;
                            boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                            Bundle extraParams = new Bundle();
                            extraParams.putString("playBillingLibraryVersion", client.libraryVersion);
                            int prorationMode = billingFlowParams.prorationMode;
                            if (prorationMode != 0) {
                                extraParams.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                extraParams.putString("accountId", billingFlowParams.accountId);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.obfuscatedProfileId)) {
                                extraParams.putString("obfuscatedProfileId", billingFlowParams.obfuscatedProfileId);
                            }
                            if (billingFlowParams.vrPurchaseFlow) {
                                extraParams.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.oldSku)) {
                                extraParams.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{billingFlowParams.oldSku})));
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.oldSkuPurchaseToken)) {
                                extraParams.putString("oldSkuPurchaseToken", billingFlowParams.oldSkuPurchaseToken);
                            }
                            // Pending purchases are enabled in the request only when the service
                            // supports API 9 and the client has them enabled.
                            if (apiV9Supported && pendingPurchasesEnabled) {
                                extraParams.putBoolean("enablePendingPurchases", true);
                            }
                            if (!firstDetails.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                extraParams.putString("skuDetailsToken", firstDetails.parsedJson.optString("skuDetailsToken"));
                            }
                            if (!TextUtils.isEmpty(firstDetails.getSkuPackageName())) {
                                extraParams.putString("skuPackageName", firstDetails.getSkuPackageName());
                            }
                            if (!TextUtils.isEmpty(client.accountName)) {
                                extraParams.putString("accountName", client.accountName);
                            }
                            // The first SKU is passed directly to the call, and any further ones
                            // go in additionalSkus.
                            if (details.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(details.size() - 1);
                                for (int index = 1; index < details.size(); index++) {
                                    additionalSkus.add(details.get(index).getSku());
                                }
                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                            }
                            // Picks the API level the request needs: 9 when supported, else 7 for
                            // a VR flow, else 6. With vrPurchaseFlow false the result is 9 or 6.
                            int apiVersion = client.apiV9Supported ? 9 : billingFlowParams.vrPurchaseFlow ? 7 : 6;
                            future = client.executeAsync(new BuyIntentExtraParamsCall(client, apiVersion, firstDetails, skuType, billingFlowParams, extraParams), 5000L, null);
                        } else {
                            // Older clients get the basic buy call; the replace variant is chosen
                            // only when an old SKU is set.
                            future = isUpdate ? client.executeAsync(new BuyIntentReplaceCall(client, billingFlowParams, firstDetails), 5000L, null)
                                    : client.executeAsync(new BuyIntentCall(client, firstDetails, skuType), 5000L, null);
                        }
                        try {
                            // Blocks the calling thread for up to 5000 ms while waiting for the
                            // buy-intent Bundle.
                            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int resultCode = BillingHelper.getResponseCode(buyIntentBundle, "BillingClient");
                            String debugMessage = BillingHelper.getDebugMessage(buyIntentBundle, "BillingClient");
                            // A non-zero code from the service becomes a BillingResult that is
                            // handed straight to the purchase listener with no purchases, which
                            // ends the flow.
                            if (resultCode != 0) {
                                BillingResult.Builder resultBuilder = new BillingResult.Builder();
                                resultBuilder.responseCode = resultCode;
                                resultBuilder.debugMessage = debugMessage;
                                BillingResult result = resultBuilder.build();
                                client.broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
                                return;
                            }
                            // ProxyBillingActivity launches the BUY_INTENT PendingIntent and
                            // reports back through result_receiver.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("result_receiver", client.resultReceiver);
                            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            client.notifyPurchasesUpdated(BillingResults.SERVICE_TIMEOUT);
                            return;
                        } catch (Exception e) {
                            client.notifyPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED);
                            return;
                        }
                        return;
                    }
                    // Reached only for a replace flow when the service lacks subscription-update
                    // support.
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions update.");
                    client.notifyPurchasesUpdated(BillingResults.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED);
                }
            }
        } else {
            // With no cached details, this posts PURCHASE_FAILED with 4, the billing library's
            // ITEM_UNAVAILABLE code. It also starts a details fetch, so a retry can work after
            // RADYO_STORE_SKU_DETAILS_RECEIVED is posted.
            RdyEventBus.getInstance().post(RdyEventBus.EventType.PURCHASE_FAILED, 4);
            querySkuDetails();
        }

    }

    /**
     * A ready client returns at once, and a connecting or closed client reports through
     * billingListener. Otherwise a bind starts, and its outcome arrives asynchronously in
     * billingListener.
     */
    public void startConnection() {
        if (billingClient.isReady()) {
            return;
        }
        BillingClientImpl client = (BillingClientImpl) billingClient;
        if (client.isReady()) {
            BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingListener.onBillingSetupFinished(BillingResults.OK);
        } else {
            // connectionState follows the library's values: 0 disconnected, 1 connecting, 2
            // connected, 3 closed.
            int state = client.connectionState;
            if (state == 1) {
                BillingHelper.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
                billingListener.onBillingSetupFinished(BillingResults.CLIENT_CONNECTING);
            } else if (state == 3) {
                BillingHelper.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingListener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            } else {
                // The state is marked connecting before binding, so a concurrent call takes the
                // state-1 branch instead of binding twice.
                client.connectionState = 1;
                BillingBroadcastManager manager = client.broadcastManager;
                BillingBroadcastReceiver receiver = manager.receiver;
                Context context = manager.context;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The PURCHASES_UPDATED receiver is registered only once, tracked by its
                // registered flag.
                if (!receiver.registered) {
                    context.registerReceiver(receiver.manager.receiver, filter);
                    receiver.registered = true;
                }
                BillingHelper.logVerbose("BillingClient", "Starting in-app billing setup.");
                client.serviceConnection = client.new BillingServiceConnection(billingListener, null);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Resolves the Play Store billing service into an explicit component before
                // binding.
                List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        // Binds only if the resolved service belongs to the Play Store package and
                        // has a class name.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            // A successful bind returns here, and BillingServiceConnection later
                            // reports the setup result to billingListener.
                            if (client.context.bindService(explicitIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                return;
                            }
                        }
                    }
                }
                // Any resolution or bind failure resets the state to disconnected, so a later call
                // can try again, and reports BILLING_UNAVAILABLE.
                client.connectionState = 0;
                billingListener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
            }
        }
    }

    /**
     * Returns null until details for that SKU have been fetched.
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    // The last response code is not kept.
    public static void setLastResponseCode(PurchaseChecker checker, int responseCode) {
    }

    /**
     * Posts STORE_SERVICE_CONNECTION_CHANGED on every call, but the follow-up work runs only on a
     * change from disconnected to connected.
     */
    public static void setConnected(PurchaseChecker checker, boolean state) {
        if (state != checker.connected) {
            checker.connected = state;
            if (state) {
                // For example, details fetched at 1000 s and a reconnect at 5000 s give 4000 >
                // 3600, so the details are fetched again.
                double t = DeviceUtils.currentTimeSeconds() - (double) checker.skuDetailsTimestamp;
                if (t > 60.0 * 60.0) {//fetch skuDetails again after every 1 hour
                    checker.querySkuDetails();
                }
                // A restore requested by refresh while disconnected runs here once the bind
                // succeeds.
                if (checker.restorePending) {
                    checker.restorePending = false;
                    checker.queryPurchases();
                }
            }
        }

        RdyEventBus.getInstance().post(RdyEventBus.EventType.STORE_SERVICE_CONNECTION_CHANGED, state);
    }

    /**
     * Asks the client directly, so the result can differ from the connected field until
     * billingListener fires.
     */
    public boolean isConnected() {
        return billingClient != null && billingClient.isReady();
    }


    /**
     * True when more than 60 getUptime() units have passed since the last successful history
     * query; zeroing lastSkuFetchTime makes it true.
     */
    public boolean isRefreshDue() {
        long diff = DeviceUtils.getUptime() - lastSkuFetchTime;
        return (diff > 60);
    }

    public static void updateLastSkuTime(PurchaseChecker checker) {
        checker.lastSkuFetchTime = DeviceUtils.getUptime();
    }

    /**
     * Requests both products as 'inapp' items. On success the reply replaces skuDetailsMap and
     * RADYO_STORE_SKU_DETAILS_RECEIVED is posted; errors and a null list are dropped and the old
     * map stays.
     */
    public void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_PREMIUM);
        skuList.add(SKU_GOLDENNOTE);

        SkuDetailsParams.Builder paramsBuilder = new SkuDetailsParams.Builder();
        paramsBuilder.skusList = new ArrayList<>(skuList);
        paramsBuilder.skuType = "inapp";
        if (paramsBuilder.skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        if (paramsBuilder.skusList == null) {
            throw new IllegalArgumentException("SKUs list must be set");
        }
        SkuDetailsParams params = new SkuDetailsParams();
        params.skuType = paramsBuilder.skuType;
        params.skusList = paramsBuilder.skusList;
        params.skuPackageName = null;
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                // A failure leaves skuDetailsTimestamp unchanged, so the next connection fetches
                // again.
                if (billingResult.responseCode != 0 || skuDetails == null) {
                    return;
                }
                // The timestamp is set on the callback thread, but the map update is posted to the
                // main looper so the map changes only there.
                skuDetailsTimestamp = (int) DeviceUtils.currentTimeSeconds();
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        // The map is cleared first, so SKUs missing from the reply are no longer
                        // offered.
                        skuDetailsMap.clear();
                        for (SkuDetails sku : skuDetails) {
                            skuDetailsMap.put(sku.getSku(), sku);
                        }
                        RdyEventBus.getInstance().post(RdyEventBus.EventType.RADYO_STORE_SKU_DETAILS_RECEIVED, null);
                    }
                });
            }
        };

        BillingClientImpl client = (BillingClientImpl) billingClient;
        // When not bound, this reports SERVICE_DISCONNECTED synchronously, and the listener
        // ignores it.
        if (!client.isReady()) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
        } else {
            String skuType = params.skuType;
            List<String> skus = params.skusList;
            String skuPackageName = params.skuPackageName;
            if (TextUtils.isEmpty(skuType)) {
                BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                listener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null);
            } else if (skus == null) {
                BillingHelper.logWarn("BillingClient", "Please fix the input params. The list of SKUs can't be empty.");
                listener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_LIST, null);
            } else if (!client.skuPackageNameSupported && skuPackageName != null) {
                BillingHelper.logWarn("BillingClient", "The user's client is too old to handle skuPackageName from SkuDetails.");
                listener.onSkuDetailsResponse(BillingResults.SKU_PACKAGE_NAME_NOT_SUPPORTED, null);
            } else if (client.executeAsync(new SkuDetailsQueryCall(client, skuType, skus, skuPackageName, listener), 30000L, new SkuDetailsTimeoutRunnable(listener)) == null) {
                listener.onSkuDetailsResponse(client.getFailureResult(), null);
            }
        }
    }




    /**
     * Ignores null and SKU-less purchases. The purchase JSON is stored as pending under json_<sku>
     * before verification, and validatePurchaseRemotely moves it to the approved preferences on
     * success.
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase == null)
            return;
        if (purchase.getSku() != null) {
            RadyoTrek.EventParams eventParams = new RadyoTrek.EventParams();
            eventParams.params.put("item", purchase.getSku());
            RadyoTrek.logEventWithParams("store_purchased", eventParams.build());
            SharedPreferences sp = AppHolder.instance.context.getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE);
            sp.edit().putString("json_" + purchase.getSku(), purchase.originalJson).apply();
            RdyEventBus.getInstance().post(RdyEventBus.EventType.PURCHASE_VERIFICATION, _PurchaseVerificationStatus.VERIFYING);
            // acknowledged defaults to true when the field is absent, which skips the consume
            // after approval.
            validatePurchaseRemotely(purchase.originalJson, purchase.signature, purchase.parsedJson.optBoolean("acknowledged", true), false);
        }
    }


    /**
     * Ownership flags are sampled before the request, so activation events fire only for a product
     * not owned beforehand. Returns without sending anything when purchaseJSON is not valid JSON.
     */
    public final void validatePurchaseRemotely(String purchaseJSON, String signature, boolean isAcknowledged, boolean restore/*For purchase restore*/) {
        final int prehasGoldennote = hasGoldennote() ? 1 : 0;
        final int preHasPremium = hasPremium() ? 1 : 0;
        RequestParams p = new RequestParams();
        p.values.put("purchase_json", purchaseJSON);
        p.values.put("signature", signature);
        // The body carries the raw purchase JSON and its signature for the server to check.
        final String outJsonBody = DeviceUtils.buildRequest(p);

        String purchaseToken = null;
        try {
            JSONObject o = new JSONObject(purchaseJSON);
            // Prefers 'token', falling back to 'purchaseToken'. When neither exists the result is
            // an empty string, not null.
            purchaseToken = o.optString("token", o.optString("purchaseToken"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only when parsing threw above.
        if (purchaseToken == null) {
            return;
        }

        final String finalToken = purchaseToken;

        RequestParams p1 = new RequestParams();
        // fguid is the user id sent in the query and also mixed into the reply hash, so a reply
        // made for another id fails the check.
        final String fguid = AppSettings.getInstance().getString("fguid", "");
        p1.values.put("apiv", "3");
        p1.values.put("an", "ar");
        p1.values.put("cmd", "puve"/*purchase verify*/);
        p1.values.put("i", fguid/*user id*/);
        // Command parameters go in the URL query, and the purchase data goes in the POST body.
        String url2 = AppConfig.getInstance().serverUrl + "?" + DeviceUtils.buildQueryWithoutSend(p1);
        pendingVerificationRequest = new HttpRequest(url2);
        pendingVerificationRequest.method = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
        pendingVerificationRequest.body = outJsonBody;

        pendingVerificationRequest.callback = new HttpRequest.HttpCallback() {
            @Override
            public void onFailure() {
                // The pending JSON stays in radyostore_purchase; nothing is approved or cleared.
                RdyEventBus.getInstance().post(RdyEventBus.EventType.PURCHASE_VERIFICATION, _PurchaseVerificationStatus.CONNECTION_PROBLEM);
                pendingVerificationRequest = null;
            }

            @Override
            public void onSuccess(String s, Map<String, List<String>> map, int i) {
                final RdyEventBus.EventType eventType = RdyEventBus.EventType.PURCHASE_VERIFICATION;
                pendingVerificationRequest = null;
                try {
                    JSONObject j = new JSONObject(s);
                    String sku = j.optString("sku", "");
                    boolean verified = j.optBoolean("v", false);
                    String pri = j.optString("pri", null);
                    String receivedVerification = j.optString("h", null);
                    long receivedVerificationTS = j.optLong("t", 0);
                    boolean canceled = j.optBoolean("canceled", false);

                    // Any parseable reply, accepted or not, restarts the restore cooldown.
                    updateLastQueryTime(PurchaseChecker.this);
                    // Accepted only if v is true, sku and pri are present, t is positive, and h
                    // equals md5 of t + 'VERIFICATION_SALT' + pri + fguid + '1'. For example,
                    // t=1700, pri='p' and fguid='u' hash the string '1700VERIFICATION_SALTpu1'.
                    final boolean allValid = verified && sku.length() > 0 && receivedVerification != null && receivedVerificationTS > 0 && pri != null && (receivedVerification.equals(DeviceUtils.md5((receivedVerificationTS + "VERIFICATION_SALT" + pri + fguid + (verified ? 1 : 0)))));

                    if (allValid) {
                        SharedPreferences psModifiable = AppHolder.instance.context.getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE);
                        SharedPreferences ps = AppHolder.instance.context.getSharedPreferences("radyostore_purchase_approved", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = ps.edit();
                        // Copies the pending JSON into the approved store, or an empty string if
                        // none is stored. hasPremium and hasGoldennote then see the pri value.
                        ed.putString("json_" + sku, psModifiable.getString("json_" + sku, ""));
                        ed.putString("pri_" + sku, pri);
                        ed.apply();

                        // The pending copy is removed only after the approved entry has been
                        // written.
                        SharedPreferences.Editor ed1 = psModifiable.edit();
                        ed1.remove("json_" + sku);
                        ed1.apply();

                        RdyEventBus.getInstance().post(eventType, _PurchaseVerificationStatus.APPROVED);
                        // Only a fresh purchase that is not yet acknowledged is consumed; restores
                        // never are.
                        if (!restore && !isAcknowledged) {
                            consumePurchase(PurchaseChecker.this, finalToken);
                        }
                        // An activation event goes out only on a change from not owned to owned.
                        if (sku.equals(PurchaseChecker.SKU_GOLDENNOTE)) {
                            if (prehasGoldennote == 0)
                                RdyEventBus.getInstance().post(RdyEventBus.EventType.ACTIVATED_GOLDENNOTE, null);
                        } else if (sku.equals(PurchaseChecker.SKU_PREMIUM)) {
                            if (preHasPremium == 0)
                                RdyEventBus.getInstance().post(RdyEventBus.EventType.ACTIVATED_PREMIUM, null);

                        }
                    } else {
                        RdyEventBus.getInstance().post(eventType, _PurchaseVerificationStatus.REJECTED);
                        // A rejected reply removes the product's approved and pending entries, and
                        // posts a deactivation if it had been active.
                        clearPurchase(sku, true);
                    }
                } catch (JSONException e) {
                    // An unparseable reply leaves all stored state untouched and reports UNKNOWN.
                    e.printStackTrace();
                    RdyEventBus.getInstance().post(eventType, _PurchaseVerificationStatus.UNKNOWN);
                }
            }

            @Override
            public void onError(String s, Map<String, List<String>> map, int i) {
                // Error responses are not handled.
            }
        };
        pendingVerificationRequest.start();

    }

    /**
     * Restored records take the same pending-then-verify path as new purchases, with acknowledged
     * set and restore true, so they are never consumed.
     */
    public static void storeRestoredPurchase(PurchaseChecker pc, PurchaseHistoryRecord record) {
        if (record != null && record.getSku() != null) {
            RadyoTrek.EventParams eventParams = new RadyoTrek.EventParams();
            eventParams.params.put("item", record.getSku());
            RadyoTrek.logEventWithParams("store_restore_item", eventParams.build());
            SharedPreferences sp = AppHolder.instance.context.getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE);
            sp.edit().putString("json_" + record.getSku(), record.originalJson).apply();
            RdyEventBus.getInstance().post(RdyEventBus.EventType.PURCHASE_VERIFICATION, _PurchaseVerificationStatus.VERIFYING);
            pc.validatePurchaseRemotely(record.originalJson, record.signature, true, true);
        }
    }

    /**
     * Fetches the inapp purchase history. Every successful reply reconciles the approved entries,
     * and once the cooldown has passed, every record is verified again.
     */
    public synchronized void queryPurchases() {
        // Cleared first, so a pending restore is spent even when another query is already running.
        restorePending = false;
        if (restoreInProgress)
            return;
        restoreInProgress = true;
        PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                try {
                    if (billingResult.responseCode == 0) {
                        // Resets the isRefreshDue clock only on a successful reply.
                        updateLastSkuTime(PurchaseChecker.this);
                        reconcileOwnedPurchases(PurchaseChecker.this, purchasesList);
                        // restore purchases only when the cooldown period is over
                        long sinceLastQueryAndRestore = DeviceUtils.getUptime() - lastQueryTime;
                        // 14*24*60*60 = 1209600 getUptime() units; because lastQueryTime is
                        // persisted, a restart does not shorten the wait.
                        if (sinceLastQueryAndRestore > 14 * 24 * 60 * 60) {
                            updateLastQueryTime(PurchaseChecker.this);
                            if (purchasesList != null) {
                                for (PurchaseHistoryRecord record : purchasesList) {
                                    PurchaseChecker.storeRestoredPurchase(PurchaseChecker.this, record);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from reconciling or storing are swallowed, so restoreInProgress
                    // is still cleared below.
                    e.printStackTrace();
                }
                restoreInProgress = false;
            }
        };
        BillingClientImpl client = (BillingClientImpl) billingClient;
        // The listener runs synchronously here with a non-zero code, so it only clears
        // restoreInProgress.
        if (!client.isReady()) {
            listener.onPurchaseHistoryResponse(BillingResults.SERVICE_DISCONNECTED, null);
        } else if (client.executeAsync(new PurchaseHistoryQueryCall(client, "inapp", listener), 30000L, new PurchaseHistoryTimeoutRunnable(listener)) == null) {
            listener.onPurchaseHistoryResponse(client.getFailureResult(), null);
        }
    }


    /**
     * Accepts PurchaseHistoryRecord or Purchase elements; any other type throws
     * ClassCastException. An empty or null list clears both products, which is why queryPurchases
     * calls it only after a successful reply.
     */
    public static void reconcileOwnedPurchases(PurchaseChecker checker, List purchases) {
        // Locks on the checker, the same monitor that queryPurchases holds.
        synchronized (checker) {
            if (purchases == null || purchases.size() < 1) {
                if (hasPremium()) {
                    clearPurchase(SKU_PREMIUM, true);
                }
                if (hasGoldennote()) {
                    clearPurchase(SKU_GOLDENNOTE, true);
                }
            } else {
                boolean hasPremium = false;
                boolean hasGolden = false;
                for (Object purchase : purchases) {
                    String sku;
                    if (purchase instanceof PurchaseHistoryRecord) {
                        sku = ((PurchaseHistoryRecord) purchase).getSku();
                    } else {
                        sku = ((Purchase) purchase).getSku();
                    }
                    // A null SKU throws NullPointerException here; inside queryPurchases its catch
                    // block absorbs it.
                    if (sku.equals(SKU_PREMIUM)) {
                        hasPremium = true;
                    } else if (sku.equals(SKU_GOLDENNOTE)) {
                        hasGolden = true;
                    }
                }
                // Clears only products approved locally but absent from the store's list. For
                // example, a list with just the premium SKU clears a stored goldennote approval.
                if (!hasPremium && hasPremium()) {
                    clearPurchase(SKU_PREMIUM, true);
                }
                if (!hasGolden && hasGoldennote()) {
                    clearPurchase(SKU_GOLDENNOTE, true);
                }
            }
        }
    }

    /**
     * Removes all stored data for pName. With hadItActive true, it also posts a deactivation event
     * if the product was approved before the removal.
     */
    public static void clearPurchase(String pName, boolean hadItActive) {
        boolean hadItPrev = false;
        if (hadItActive) {
            if (pName.equals(SKU_GOLDENNOTE)) {
                // Read before the removal, since afterwards the ownership check would always be
                // false.
                hadItPrev = hasGoldennote();
            } else if (pName.equals(SKU_PREMIUM)) {
                hadItPrev = hasPremium();
            }
        }

        SharedPreferences sp = AppHolder.instance.context.getSharedPreferences("radyostore_purchase_approved", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        try {
            ed.remove("pri_" + pName);
            ed.remove("json_" + pName);
        } catch (Exception ignored) {
        }
        ed.apply();

        // The pending JSON is removed as well, leaving nothing for the product in either store.
        SharedPreferences psModifiable = AppHolder.instance.context.getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed1 = psModifiable.edit();
        try {
            ed1.remove("json_" + pName);
        } catch (Exception ignored) {
        }
        ed1.apply();

        // The deactivation event is held back while RadyoRewardStore still reports the product
        // active.
        if (hadItActive && hadItPrev) {
            if (pName.equals(SKU_GOLDENNOTE)) {
                if (!RadyoRewardStore.getInstance().isGoldenNoteActive()) {
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.DEACTIVATED_GOLDENNOTE, null);
                }
            } else if (pName.equals(SKU_PREMIUM)) {
                if (!RadyoRewardStore.getInstance().isPremiumActive()) {
                    RdyEventBus.getInstance().post(RdyEventBus.EventType.DEACTIVATED_PREMIUM, null);
                }
            }
        }
    }

    /**
     * forcedRefresh zeroes both clocks, so the history query is due at once and its restore skips
     * the cooldown. The query runs now if bound, or else after the bind through restorePending in
     * setConnected.
     */
    public void refresh(boolean forcedRefresh) {
        // While a deferred restore waits for a connection, further calls do nothing, forced or
        // not.
        if (restorePending)
            return;
        if (forcedRefresh) {
            lastQueryTime = 0;
            // Persisted as well, so the zeroed cooldown survives a restart.
            AppHolder.instance.context.getSharedPreferences("radyostore_purchase", Context.MODE_PRIVATE).edit().putLong("ts_lastquery_and_restore", lastQueryTime).apply();
            lastSkuFetchTime = 0;
        }
        if (isRefreshDue()) {
            restorePending = true;

            if (isConnected()) {
                // queryPurchases clears restorePending itself.
                queryPurchases();
            } else {
                startConnection();
            }
        }
    }

    /**
     * Consumes purchase token t and sends the result to PurchaseConsumeListener. A null token
     * throws before any client check, and an empty one is reported as INVALID_PURCHASE_TOKEN.
     */
    public static void consumePurchase(PurchaseChecker checker, String t) {
        ConsumeParams.Builder paramsBuilder = new ConsumeParams.Builder();
        paramsBuilder.purchaseToken = t;
        if (t == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams params = new ConsumeParams();
        params.purchaseToken = paramsBuilder.purchaseToken;
        PurchaseConsumeListener listener = new PurchaseConsumeListener(checker);
        BillingClientImpl client = (BillingClientImpl) checker.billingClient;
        if (!client.isReady()) {
            listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED);
        } else if (TextUtils.isEmpty(params.purchaseToken)) {
            BillingHelper.logWarn("BillingClient", "Please provide a valid purchase token.");
            listener.onConsumeResponse(BillingResults.INVALID_PURCHASE_TOKEN);
        } else if (!client.apiV9Supported) {
            // Consuming needs the API 9 service, and older services get API_NOT_SUPPORTED.
            listener.onConsumeResponse(BillingResults.API_NOT_SUPPORTED);
        } else if (client.executeAsync(new ConsumePurchaseCall(client, params, listener), 30000L, new ConsumeTimeoutRunnable(listener)) == null) {
            listener.onConsumeResponse(client.getFailureResult());
        }
    }
}
