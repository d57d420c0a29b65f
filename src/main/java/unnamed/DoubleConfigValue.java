/*
 * Preferences hold the value as a float, so a double written and read back loses precision, while
 * the Bundle and JSON reads keep full double values.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** A Double setting read from preferences, a Bundle (key "com.google.android.gms.ads.flag." + name) or JSON. */
public final class DoubleConfigValue extends ConfigValue<Double> {
    public DoubleConfigValue(int key, String name, double defaultValue) {
        super(key, name, defaultValue, null);
    }

    @Override
    public final Double readPref(SharedPreferences preferences) {
        // The default is narrowed to float as well, so a missing preference returns the rounded
        // default; for example, 0.1 comes back as about 0.10000000149.
        return (double) preferences.getFloat(this.name, this.defaultValue.floatValue());
    }

    @Override
    public final Double readBundle(Bundle bundle) {
        String key = "com.google.android.gms.ads.flag." + this.name;
        return bundle.containsKey(key) ? bundle.getDouble(key) : this.defaultValue;
    }

    @Override
    public final void writePref(SharedPreferences.Editor editor, Double value) {
        editor.putFloat(this.name, value.floatValue());
    }

    @Override
    public final Double readJson(JSONObject json) {
        // optDouble gives the default when the name is absent or its value is not a number.
        return json.optDouble(this.name, this.defaultValue);
    }
}
