/*
 * Keeps the user's radyo note balance and the premium1/goldennote entitlements in the
 * "radyoreward" shared preferences, and syncs them with a server. getInstance builds the singleton
 * lazily: it loads the balance, clears expired entitlements, restores the pending report map and
 * reward history from serialized strings, then posts a fetch request. trySpend posts a spend
 * request for an item priced in notes. sendReports sends a snapshot of the pending reports and,
 * when the server's hash matches, stores the returned pri token and balance. Balance, price and
 * entitlement changes are announced on RdyEventBus.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadyoRewardStore {
    public static final String  TAG  = DeviceUtils.getClassTag(RadyoRewardStore.class);
    /**
     * Guards pendingReports and reportInFlight across sendReports, its callbacks and
     * removeReports.
     */
    public static final Object LOCK  = new Object();
    /**
     * Created lazily by getInstance; volatile makes the published reference visible to other
     * threads.
     */
    public static volatile RadyoRewardStore instance  = null;
    /**
     * Balance in radyo notes, mirrored to the reward_type_radyo_note preference by setAmount.
     */
    public long radyoNoteAmount;
    /**
     * Reports waiting to be delivered, keyed by integer, and persisted under rewawaitingrep.
     */
    public HashMap<Integer, ReportEntry2> pendingReports;
    /**
     * True while a report request is outstanding, so sendReports does not start a second one.
     */
    public boolean              reportInFlight = false;
    /**
     * Timestamps from DeviceUtils.currentTimeSeconds. The list is assigned in getInstance, so
     * saveHistory needs getInstance to have run first.
     */
    public static ArrayList<Long> rewardHistory;

    /**
     * Passed to SpendCallback together with the spend request, which is where trySpend's outcome
     * is delivered.
     */
    public interface RewardCallback {
        void onResult(boolean success);
    }

    /** Şu anki zamanı geçmişe ekle ve sakla */
    public final void saveHistory(){
        DebugFlags.falseValue.booleanValue();
        rewardHistory.add((long) DeviceUtils.currentTimeSeconds());
        SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String serialized = null;
        // The whole list is serialized again on each call. If serialize throws, the new timestamp
        // stays only in memory and nothing is written.
        try { serialized = ObjectCodec.serialize(rewardHistory); } catch (Exception e) { e.printStackTrace(); }
        if(serialized != null){
            editor.putString("rewhist", serialized).apply();
        }
    }

    /**
     * Setup order matters here. The balance and expirations are loaded first, then pendingReports
     * and rewardHistory are restored, and only then is the fetch sent, so the store is fully
     * loaded before any response arrives.
     */
    public static RadyoRewardStore getInstance() {
        if (instance == null) {
            instance = new RadyoRewardStore();
            RadyoRewardStore result = instance;

            result.radyoNoteAmount = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0).getLong("reward_type_radyo_note", 0L);

            // Runs before anything reads entitlements, so expired entries are removed and their
            // deactivation events are posted at startup.
            result.checkExpirations();

            String raw = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0).getString("rewawaitingrep", null);

            if (raw != null) {
                try {
                    // A string that fails to deserialize falls back to an empty map. The stored
                    // reports are dropped instead of construction failing.
                    result.pendingReports = (HashMap<Integer, ReportEntry2>) ObjectCodec.deserialize(raw);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.pendingReports = new HashMap<Integer, ReportEntry2>();
                }
            } else {
                result.pendingReports = new HashMap<Integer, ReportEntry2>();
            }

            String raw_h = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0).getString("rewhist", null);

            if (raw_h != null) {
                try {
                    // The same fallback applies to the history: a corrupt value gives an empty
                    // list.
                    rewardHistory = (ArrayList<Long>) ObjectCodec.deserialize(raw_h);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    rewardHistory = new ArrayList<Long>();
                }
            } else {
                rewardHistory = new ArrayList<Long>();
            }

            AppConfig app_config = AppConfig.get();
            String url  = app_config.fetchUrl;
            DebugFlags.falseValue.booleanValue();
            // Nothing is added to these params here. The response is handled by
            // RewardFetchCallback, which is given this store.
            RequestParams params = new RequestParams();
            HttpRequest req     = new HttpRequest(url);
            req.method          = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
            req.body            = DeviceUtils.buildRequest(params);
            req.callback = new RewardFetchCallback(result);
            req.send();
        }
        return instance;
    }

    /**
     * When a type is inactive, its exp_ and pri_ keys are removed. The deactivation event is
     * posted only if PurchaseChecker reports no purchase of that type. isActive returns false when
     * no expiry is stored, so the event can also be posted for a type that was never granted.
     */
    public void checkExpirations() {
        if (!isActive("premium1")) {
            clearExpiry("premium1");
            if(!PurchaseChecker.hasPremium()) {
                RdyEventBus.getInstance().post2(RdyEventBus.EventType.DEACTIVATED_PREMIUM, null);
            }
        }
        if (!isActive("goldennote")) {
            clearExpiry("goldennote");
            if(!PurchaseChecker.hasGoldennote()) {
                RdyEventBus.getInstance().post2(RdyEventBus.EventType.DEACTIVATED_GOLDENNOTE, null);
            }
        }
    }

    public final void clearExpiry(String type) {
        SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Both keys for the type are removed together in a single apply.
        editor.remove("exp_" + type);
        editor.remove("pri_" + type);
        editor.apply();
    }

    public long getAmount() {
        return radyoNoteAmount;
    }

    /** Mevcut PRİ token'ını döndür */
    public final String getPriToken(){
        // Returns an empty string until a token is stored; sendReports replaces it after a
        // verified response.
        return AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0).getString("pri", "");
    }

    /** Ödül fiyatını sakla */
    public static void savePrice(RadyoRewardStore store, String type, long price){
        SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under RewardPrice_<type>, which is where getPrice, and through it trySpend, reads
        // it back.
        editor.putLong("RewardPrice_" + type, price);
        editor.apply();
        DebugFlags.falseValue.booleanValue();
        RdyEventBus.getInstance().post2(RdyEventBus.EventType.REWARDED_ITEM_PRICES_CHANGED, null);
    }

    /**
     * A result of -1 means no price is known, and trySpend treats any negative price as not
     * purchasable.
     */
    public long getPrice(String type){return AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0).getLong("RewardPrice_" + type, -1L);}

    public boolean isGoldenNoteActive() {
        return isActive("goldennote");
    }

    public boolean isPremiumActive() {
        return isActive("premium1");
    }

    public final boolean isActive(String type) {
        // Only premium1 and goldennote have expiries, so any other type is reported as inactive.
        if (!type.equals("premium1") && !type.equals("goldennote")) return false;
        long expiry = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0).getLong("exp_" + type, 0L);
        // Active means the stored expiry is positive and the current time is strictly before it.
        // For example, with an expiry of 1000, time 999 is active and time 1000 is not.
        return expiry > 0 && DeviceUtils.currentTimeSeconds() < expiry;
    }

    public final void savePendingReports() {
        SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty map removes the stored key instead of writing an empty one. If serialize
        // fails, the previously stored value is left as it was.
        if (this.pendingReports != null && this.pendingReports.size() > 0) {
            String serialized = null;
            try { serialized = ObjectCodec.serialize(this.pendingReports); } catch (Exception ex) { ex.printStackTrace(); }
            if (serialized != null) {
                editor.putString("rewawaitingrep", serialized);
                editor.apply();
            }
        } else {
            editor.remove("rewawaitingrep").apply();
        }
    }

    public static void applyAmount(RadyoRewardStore store, long amount) {
        // Delegates to setAmount, so the same change check and event apply.
        store.setAmount(amount);
    }

    public final void setAmount(long newAmount) {
        // Only a changed value is written and announced, so setting the same amount again posts no
        // REWARDED_ITEM_AMOUNT_CHANGED event.
        if (newAmount != radyoNoteAmount) {
            radyoNoteAmount = newAmount;
            SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("reward_type_radyo_note", radyoNoteAmount);
            editor.apply();
            RdyEventBus.getInstance().post2(RdyEventBus.EventType.REWARDED_ITEM_AMOUNT_CHANGED, null);
        }
    }

    /**
     * Returns true as soon as the request is sent, not when the spend succeeds, and the balance is
     * not reduced here. For example, price 50 with balance 40 returns false and sends nothing.
     * Price 50 with balance 120 sends amount_total 120 and amount_to_spend 50.
     */
    public boolean trySpend(String type, final RewardCallback callback) {
        if (!type.equals("premium1") && !type.equals("goldennote")) return false;
        final long price = getPrice(type);
        // getPrice returns -1 when no price has been saved, so such an item cannot be bought.
        if (price < 0 || radyoNoteAmount < 0 || price > radyoNoteAmount) return false;

        AppConfig app_config = AppConfig.get();

        String url = app_config.spendUrl;
        final RequestParams params = new RequestParams();
        String encodedPri = getPriToken();
        params.values.put("pri", encodedPri);
        params.values.put("amount_total", radyoNoteAmount + "");
        params.values.put("amount_to_spend", price + "");
        params.values.put("reward_to_spend", "radyo_note");
        params.values.put("spending_for", type);

        final String spendingFor = type;
        HttpRequest req = new HttpRequest(url);
        req.method   = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
        req.body     = DeviceUtils.buildRequest(params);
        req.callback = new SpendCallback(this, params, spendingFor, price, callback);
        req.send();
        return true;
    }

    /**
     * Sends every pending report as a JSON array in one request. The map is cloned under LOCK, so
     * reports added while the request is in flight are kept. On success only the snapshot's keys
     * are removed.
     */
    public final void sendReports() {
        // Returns at once while an earlier request is outstanding; the flag is cleared in
        // onSuccess or onFailure.
        if (reportInFlight) return;

        AppConfig app_config = AppConfig.get();
        String url = app_config.reportUrl;
        final HashMap<Integer, ReportEntry2> snapshot;
        synchronized (LOCK) {
            reportInFlight = true;
            snapshot       = (HashMap<Integer, ReportEntry2>) pendingReports.clone();
        }

        final RequestParams params = new RequestParams();
        JSONArray reports    = new JSONArray();
        for (Map.Entry<Integer, ReportEntry2> e : snapshot.entrySet()) {
            ReportEntry2 entry = e.getValue();
            if (entry != null) {
                // Each report becomes a JSONObject built from its request's value map. An entry
                // that fails to convert is skipped, and the others are still sent.
                try { reports.put(new JSONObject(entry.request.values)); } catch (Exception ex) { ex.printStackTrace(); }
            }
        }
        String rs = reports.toString();
        params.values.put("reports", rs);
        String encodedPri = getPriToken();
        params.values.put("pri", encodedPri);

        HttpRequest req      = new HttpRequest(url);
        req.method           = HttpRequest.HttpMethod.CONTENT_DOWNLOADER_METHOD_POST;
        req.body             = DeviceUtils.buildRequest(params);
        req.callback = new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(String body, Map<String, List<String>> headers, int code) {
                params.dump();
                synchronized (LOCK) {
                    // Removal and persistence happen before the body is parsed, so the reports
                    // count as delivered even if the response fails verification.
                    removeReports(RadyoRewardStore.this, snapshot);
                    reportInFlight = false;
                }
                String fguid = AppSettings.get().getString("fguid", "");
                try {
                    JSONObject j = new JSONObject(body);
                    // A missing or null syc gives an empty object, and the balance update is then
                    // skipped.
                    JSONObject syc = j.isNull("syc") ? new JSONObject() : j.getJSONObject("syc");
                    boolean isValid = j.optBoolean("v", false);
                    String pri = j.optString("pri", null);
                    String hash = j.optString("h", null);
                    long timestamp = j.optLong("t", 0);
                    // The token and balance are accepted only when v is true, h and pri are
                    // present, and t is positive. In addition, h must equal the MD5 of t, the
                    // fixed string literal, pri and the stored fguid, joined in that order.
                    if (isValid && hash != null && timestamp > 0 && pri != null) {
                        String expectedHashX = timestamp + "SALT_PLACEHOLDER" + pri + fguid;
                        String expectedHash = DeviceUtils.md5(expectedHashX);
                        if (hash.equals(expectedHash)) {
                            SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("pri", pri);
                            editor.apply();
                            if (syc != null && syc.length() > 0) {
                                long amount = -1L;
                                if (syc.has("radyo_note")) amount = syc.getLong("radyo_note");
                                // amount stays -1 when radyo_note is absent, so a balance of zero
                                // is applied but a missing one leaves the balance unchanged.
                                if (amount > -1L) {
                                    setAmount(amount);
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onRetry(String body, Map<String, List<String>> headers, int code) {}
            @Override public void onFailure() {
                // Only the flag is cleared, so the snapshot's reports stay pending for the next
                // call.
                synchronized (LOCK) { reportInFlight = false; }
            }
        };
        req.send();
    }

    /**
     * Removes by key only the reports that were in the snapshot, then persists what remains. Java
     * monitors are re-entrant, so the call from onSuccess, which already holds LOCK, does not
     * block.
     */
    public static void removeReports(RadyoRewardStore store, HashMap<Integer, ReportEntry2> snap) {
        synchronized (LOCK) {
            for (Map.Entry<Integer, ReportEntry2> entry : snap.entrySet()) {
                Integer key = entry.getKey();
                store.pendingReports.remove(key);
            }
            store.savePendingReports();
        }
    }
}
