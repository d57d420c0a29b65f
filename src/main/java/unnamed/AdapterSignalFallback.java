package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The result for an adapter whose signals failed or timed out: its name only. */
public final class AdapterSignalFallback implements ResultTransform<Throwable, JSONObject> {
    public final String adapterName;

    public AdapterSignalFallback(String adapterName) {
        this.adapterName = adapterName;
    }

    @Override
    public JSONObject apply(Throwable failure) {
        try {
            return new JSONObject().put("name", adapterName);
        } catch (JSONException e) {
            // put is declared to throw JSONException; returning an empty object keeps apply from
            // failing.
            return new JSONObject();
        }
    }
}
