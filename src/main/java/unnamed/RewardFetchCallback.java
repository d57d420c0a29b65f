/*
 * Handles the reward server's fetch reply, storing nothing unless the JSON body passes isVerified.
 * A verified reply saves pri in the radyoreward preferences, sets the store's note amount from syc
 * and saves each entry of prices through RadyoRewardStore.savePrice. Any parse or JSON error is
 * only printed.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Answer of the reward server's fetch: {"v":true,"t":..,"pri":..,"h":..,"syc":{"radyo_note":n},
 * "prices":{"premium1":n,"goldennote":n}}. It is taken only when h equals
 * md5(t + "SALT_PLACEHOLDER" + pri + fguid), the check RadyoRewardStore.sendReports makes.
 */
public class RewardFetchCallback implements HttpRequest.HttpCallback {
    public final RadyoRewardStore store;

    public RewardFetchCallback(RadyoRewardStore store) {
        this.store = store;
    }

    @Override
    public void onSuccess(String body, Map<String, List<String>> headers, int code) {
        try {
            JSONObject j = new JSONObject(body);
            if (!isVerified(j))
                return;
            SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
            prefs.edit().putString("pri", j.optString("pri")).apply();
            JSONObject syc = j.optJSONObject("syc");
            if (syc != null && syc.has("radyo_note"))
                store.setAmount(syc.getLong("radyo_note"));
            JSONObject prices = j.optJSONObject("prices");
            if (prices != null) {
                // Each key of prices is a price type. A non-numeric value throws from getLong,
                // which ends the loop inside the catch and leaves the prices already saved in
                // place.
                for (Iterator<String> it = prices.keys(); it.hasNext(); ) {
                    String type = it.next();
                    RadyoRewardStore.savePrice(store, type, prices.getLong(type));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The answer's own signature check (see the class comment). */
    public static boolean isVerified(JSONObject j) {
        String fguid = AppSettings.get().getString("fguid", "");
        boolean isValid = j.optBoolean("v", false);
        String pri = j.optString("pri", null);
        String hash = j.optString("h", null);
        // Each field has a failing default (v false, pri and h null, t 0), so a reply missing any
        // of them is rejected before any hash is computed.
        long timestamp = j.optLong("t", 0);
        return isValid && hash != null && timestamp > 0 && pri != null
                && hash.equals(DeviceUtils.md5(timestamp + "SALT_PLACEHOLDER" + pri + fguid));
    }
}
