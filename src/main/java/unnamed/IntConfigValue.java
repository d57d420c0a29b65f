/*
 * Reads and writes one int flag from preferences, a Bundle or JSON, falling back to the default
 * value given at construction when a source lacks it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** A Integer setting read from preferences, a Bundle (key "com.google.android.gms.ads.flag." + name) or JSON. */
public final class IntConfigValue extends ConfigValue<Integer> {
    public IntConfigValue(String name, int defaultValue) {
        super(1, name, defaultValue, null);
    }

    @Override
    public final Integer readPref(SharedPreferences preferences) {
        return preferences.getInt(this.name, this.defaultValue);
    }

    @Override
    public final Integer readBundle(Bundle bundle) {
        String key = "com.google.android.gms.ads.flag." + this.name;
        // containsKey is checked because getInt returns 0 for a missing key; for a flag named x
        // the key is com.google.android.gms.ads.flag.x.
        return bundle.containsKey(key) ? bundle.getInt(key) : this.defaultValue;
    }

    @Override
    public final void writePref(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(this.name, value);
    }

    @Override
    public final Integer readJson(JSONObject json) {
        return json.optInt(this.name, this.defaultValue);
    }
}
