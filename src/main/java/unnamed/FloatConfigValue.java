package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** A Float setting read from preferences, a Bundle (key "com.google.android.gms.ads.flag." + name) or JSON. */
public final class FloatConfigValue extends ConfigValue<Float> {
    public FloatConfigValue(String name, float defaultValue) {
        // The 1 and the null go to ConfigValue as given.
        super(1, name, defaultValue, null);
    }

    @Override
    public final Float readPref(SharedPreferences preferences) {
        return preferences.getFloat(this.name, this.defaultValue);
    }

    @Override
    public final Float readBundle(Bundle bundle) {
        String key = "com.google.android.gms.ads.flag." + this.name;
        // containsKey comes first because getFloat gives 0.0 for a missing key, not the default.
        return bundle.containsKey(key) ? bundle.getFloat(key) : this.defaultValue;
    }

    @Override
    public final void writePref(SharedPreferences.Editor editor, Float value) {
        editor.putFloat(this.name, value);
    }

    @Override
    public final Float readJson(JSONObject json) {
        // optDouble gives the default when the name is missing or not a number; the result is
        // narrowed to float.
        return (float) json.optDouble(this.name, this.defaultValue);
    }
}
