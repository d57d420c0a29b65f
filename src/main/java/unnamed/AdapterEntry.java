package unnamed;

import org.json.JSONObject;

/** One mediation adapter configured for an ad unit: its class name and its parameters. */
public final class AdapterEntry {
    public final String name;
    public final JSONObject payload;

    /**
     * The name and parameters are stored as given.
     */
    public AdapterEntry(String name, JSONObject payload) {
        this.name = name;
        this.payload = payload;
    }
}
