/*
 * Handles the server's reply to a spend request, and the request counts as successful only when
 * the JSON is verified and carries a positive exp. In that case the "radyoreward" preferences
 * receive the "pri" string and the exp for this reward, the balance is taken from syc.radyo_note
 * when present, and the history is saved. Every outcome reports once to a non-null callback, with
 * true only for that stored case.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Answer of the reward server to spending notes on a reward: when it carries the verified
 * signature (RewardFetchCallback.isVerified) and "exp" (the reward's end, seconds), the reward
 * becomes active until then and the new balance ("syc") is taken; the caller hears the outcome.
 */
public class SpendCallback implements HttpRequest.HttpCallback {
    public final RadyoRewardStore store;
    public final RequestParams params;
    public final String spendingFor;
    public final long price;
    public final RadyoRewardStore.RewardCallback callback;

    public SpendCallback(RadyoRewardStore store, RequestParams params, String spendingFor, long price,
                         RadyoRewardStore.RewardCallback callback) {
        this.store = store;
        this.params = params;
        this.spendingFor = spendingFor;
        this.price = price;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body, Map<String, List<String>> headers, int code) {
        boolean ok = false;
        try {
            JSONObject j = new JSONObject(body);
            // A missing or non-numeric exp reads as 0, which fails the check below.
            long exp = j.optLong("exp", 0);
            if (RewardFetchCallback.isVerified(j) && exp > 0) {
                SharedPreferences prefs = AppHolder.contextHolder.context.getSharedPreferences("radyoreward", 0);
                // Keys are built per reward, so spendingFor "x" writes "exp_x" and "pri_x". The
                // global "pri" is also written, and apply saves asynchronously.
                prefs.edit().putString("pri", j.optString("pri"))
                        .putLong("exp_" + spendingFor, exp)
                        .putString("pri_" + spendingFor, j.optString("pri")).apply();
                JSONObject syc = j.optJSONObject("syc");
                // Without syc or its radyo_note the stored balance is left as it is.
                if (syc != null && syc.has("radyo_note"))
                    store.setAmount(syc.getLong("radyo_note"));
                store.saveHistory();
                ok = true;
            }
        } catch (Exception e) {
            // Malformed bodies are only logged; ok stays false, so the caller hears failure.
            e.printStackTrace();
        }
        if (callback != null)
            callback.onResult(ok);
    }

    /**
     * The error body is ignored, and an HTTP error counts the same as a transport failure.
     */
    @Override
    public void onError(String body, Map<String, List<String>> headers, int code) {
        if (callback != null)
            callback.onResult(false);
    }

    @Override
    public void onFailure() {
        if (callback != null)
            callback.onResult(false);
    }
}
