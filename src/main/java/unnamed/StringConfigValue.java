/*
 * A String setting that reads its name from SharedPreferences, a Bundle or JSON, and each source
 * falls back to defaultValue. Writes go only to preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** A String setting read from preferences, a Bundle (key "com.google.android.gms.ads.flag." + name) or JSON. */
public final class StringConfigValue extends ConfigValue<String> {
    public StringConfigValue(int key, String name, String defaultValue) {
        super(key, name, defaultValue, null);
    }

    @Override
    public final String readPref(SharedPreferences preferences) {
        return preferences.getString(this.name, this.defaultValue);
    }

    @Override
    public final String readBundle(Bundle bundle) {
        String key = "com.google.android.gms.ads.flag." + this.name;
        // An absent key gives the default, but a key that is present with a null value gives null.
        return bundle.containsKey(key) ? bundle.getString(key) : this.defaultValue;
    }

    @Override
    public final void writePref(SharedPreferences.Editor editor, String value) {
        editor.putString(this.name, value);
    }

    @Override
    public final String readJson(JSONObject json) {
        // The default comes back only when the name is missing; a present non-string value is
        // returned as its text.
        return json.optString(this.name, this.defaultValue);
    }
}
