package unnamed;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A rewarded-video report waiting to be sent to the reward server: its id (the ad counter) and
 * the parameters (the ad's event times, reward type and amount).
 */
public class ReportEntry2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int id;
    public final RequestParams request = new RequestParams();

    public ReportEntry2(int id, Bundle info, String type, int amount) {
        this.id = id;
        for (String key : info.keySet()) {
            // Values of any type are stored as their string form; null stays null.
            Object v = info.get(key);
            request.put(key, v == null ? null : v.toString());
        }
        // Set after the loop, so these three keys override same-named keys from info.
        request.put("id", "" + id);
        request.put("type", type);
        request.put("amount", "" + amount);
    }
}
