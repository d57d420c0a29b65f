package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's settings: a JSON object kept in the SharedPreferences file "radyosettings" (key
 * "settings"). A key that was never set reads its value from DefaultSettings2, else the default
 * the caller gives. put* with commit=false changes only memory until save()/flush().
 */
public class AppSettings {
    public static final String PREFS_NAME = "radyosettings";
    public static final String PREFS_KEY = "settings";

    private static AppSettings instance;

    public final JSONObject values;
    public JSONObject defaults;

    public static synchronized AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings();
        return instance;
    }

    public static AppSettings get() {
        return getInstance();
    }

    public AppSettings() {
        JSONObject loaded = null;
        // Missing or unparsable JSON starts from an empty object; the next save overwrites the
        // stored text.
        String json = prefs().getString(PREFS_KEY, null);
        if (json != null) {
            try {
                loaded = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        values = loaded != null ? loaded : new JSONObject();
        try {
            // If the defaults cannot be built, every unset key falls back to the caller's default.
            defaults = new DefaultSettings2(this);
        } catch (JSONException e) {
            defaults = new JSONObject();
        }
    }

    private static SharedPreferences prefs() {
        return AppHolder.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The search engine the user chose for song searches ("Google" or "Bing"). */
    public static String getSearchEngine() {
        return getInstance().getString("searchProvider", "Google");
    }

    private Object lookup(String key) {
        synchronized (values) {
            Object v = values.opt(key);
            // A stored JSON null counts as unset and falls through to the defaults.
            if (v == null || v == JSONObject.NULL)
                v = defaults.opt(key);
            return v == JSONObject.NULL ? null : v;
        }
    }

    /** Whether the key has a value: set by the user, or one of DefaultSettings2's defaults. */
    public boolean hasKey(String key) {
        synchronized (values) {
            // Also true for keys the user never set that have a default.
            return values.has(key) || defaults.has(key);
        }
    }

    public String getString(String key) {
        Object v = lookup(key);
        return v == null ? null : v.toString();
    }

    public String getString(String key, String def) {
        String v = getString(key);
        return v == null ? def : v;
    }

    public String getStringOrDefault(String key, String def) {
        return getString(key, def);
    }

    public String readString(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = lookup(key);
        if (v instanceof Boolean)
            return (Boolean) v;
        // Any non-zero number is true; strings accept "true"/"false" in any case, and "1"/"0".
        if (v instanceof Number)
            return ((Number) v).intValue() != 0;
        if (v instanceof String) {
            String s = (String) v;
            if (s.equalsIgnoreCase("true") || s.equals("1"))
                return true;
            if (s.equalsIgnoreCase("false") || s.equals("0"))
                return false;
        }
        return def;
    }

    /** A switch that is off unless set or defaulted on. */
    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key, int def) {
        Object v = lookup(key);
        // A fractional number is truncated: 2.9 reads as 2.
        if (v instanceof Number)
            return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }


    public void put(String key, Object value) {
        put(key, value, true);
    }

    public void put(String key, Object value, boolean commit) {
        synchronized (values) {
            try {
                // Null removes the key, so a later read sees the default again.
                if (value == null)
                    values.remove(key);
                else
                    values.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (commit)
            save();
    }

    public void putString(String key, String value) {
        put(key, value, true);
    }

    public void putString(String key, String value, boolean commit) {
        put(key, value, commit);
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        put(key, value, commit);
    }

    public void putInt(String key, int value, boolean commit) {
        put(key, value, commit);
    }

    public void putLong(String key, long value, boolean commit) {
        put(key, value, commit);
    }

    /** Ends the saved listening session (the station a later start or notification resumes). */
    public void clearSession() {
        remove("lastStationIdentifier");
        remove("lastStationType");
    }

    public void remove(String key) {
        // Does not save; the removal stays in memory until save() or a committing put.
        put(key, null, false);
    }

    public void putDouble(String key, double value, boolean commit) {
        put(key, value, commit);
    }

    /** The stored number, or 0 when the key is missing or not a number. */
    public double getDouble(String key) {
        Object v = lookup(key);
        if (v instanceof Number)
            return ((Number) v).doubleValue();
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /** Writes the settings to the preferences file. */
    public void save() {
        String json;
        synchronized (values) {
            // Serialized under the lock, so the snapshot never holds a half-done put.
            json = values.toString();
        }
        // apply() returns at once and writes the file in the background.
        prefs().edit().putString(PREFS_KEY, json).apply();
    }

    public void flush() {
        save();
    }
}
