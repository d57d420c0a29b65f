/*
 * Holds one boolean configuration value stored under its name. It reads the value from
 * SharedPreferences, a Bundle or a JSONObject, falling back to defaultValue, and writes it back to
 * preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class BooleanFlag extends ConfigValue {
    public BooleanFlag(int i, String str, Boolean bool) {
        super(i, str, bool, null);
    }

    @Override
    public final Object readPref(SharedPreferences sharedPreferences) {
        // defaultValue must be a non-null Boolean, or the cast or unboxing throws.
        return sharedPreferences.getBoolean(this.name, ((Boolean) this.defaultValue).booleanValue());
    }

    @Override
    public final Object readBundle(Bundle bundle) {
        Object string = this.name;
        // The extra capacity only sizes the builder, which grows as needed.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(string).length() + 39);
        stringBuilder.append("com.google.android.gms.ads.flag.");
        stringBuilder.append((String) string);
        // In a Bundle the name carries a fixed prefix; the same key is built again for the read,
        // and the default is used when it is absent.
        if (bundle.containsKey(stringBuilder.toString())) {
            string = this.name;
            StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(string).length() + 39);
            stringBuilder2.append("com.google.android.gms.ads.flag.");
            stringBuilder2.append((String) string);
            return Boolean.valueOf(bundle.getBoolean(stringBuilder2.toString()));
        }
        return (Boolean) this.defaultValue;
    }

    @Override
    public final void writePref(SharedPreferences.Editor editor, Object obj) {
        Boolean bool = (Boolean) obj;
        // A null obj throws on unboxing.
        editor.putBoolean(this.name, bool.booleanValue());
    }

    @Override
    public final Object readJson(JSONObject jSONObject) {
        // optBoolean returns the default when the key is missing or its value is not a boolean.
        return Boolean.valueOf(jSONObject.optBoolean(this.name, ((Boolean) this.defaultValue).booleanValue()));
    }
}
