package unnamed;

import org.json.JSONObject;

/** Holds the JSON configuration a component is built with. */
public final class JsonHolder {
    /**
     * The reference is final, but the JSONObject itself can still be changed.
     */
    public final JSONObject json;

    public JsonHolder(JSONObject json) {
        this.json = json;
    }
}
