package unnamed;

/** Converts values to and from the JSON strings passed to JavaScript. */
public final class JsonConverter {
    public String toJson(Object value) {
        // Relies on toString giving JSON, as JSONObject and JSONArray do; null becomes the JSON
        // literal null.
        return value == null ? "null" : value.toString();
    }

    public Object fromJson(String json) throws org.json.JSONException {
        return new org.json.JSONTokener(json).nextValue();
    }
}
