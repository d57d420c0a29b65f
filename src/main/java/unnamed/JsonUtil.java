package unnamed;

import org.json.JSONObject;

/** JSON helpers. */
public final class JsonUtil {
    private JsonUtil() {}

    /** The object as a JSON string, or null for null. */
    public static String toJsonString(JSONObject json) {
        // Compact output with no indentation, as JSONObject.toString gives it.
        return json == null ? null : json.toString();
    }
}
