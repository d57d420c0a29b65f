/*
 * Long-valued config flag that reads its value from shared preferences, a Bundle or a JSON object,
 * and writes it back to preferences. Each reader falls back to the default given to the
 * constructor when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class LongFlag extends ConfigValue {
  public LongFlag(String str, Long l) {
    super(1, str, l, null);
  }

  @Override
  public final Object readPref(SharedPreferences preferences) {
    return preferences.getLong(name, (Long) defaultValue);
  }

  @Override
  public final Object readBundle(Bundle bundle) {
    String valueOf = String.valueOf(this.name);
    // Bundle keys carry a fixed prefix. The length check only avoids concat on an empty name, and
    // both branches build the same key. For example, the name "x" gives
    // "com.google.android.gms.ads.flag.x".
    if (bundle.containsKey(valueOf.length() != 0 ? "com.google.android.gms.ads.flag.".concat(valueOf) : new String("com.google.android.gms.ads.flag."))) {
      String valueOf2 = String.valueOf(this.name);
      return Long.valueOf(bundle.getLong(valueOf2.length() != 0 ? "com.google.android.gms.ads.flag.".concat(valueOf2) : new String("com.google.android.gms.ads.flag.")));
    }
    return (Long) this.defaultValue;
  }

  @Override
  public final void writePref(SharedPreferences.Editor editor, Object obj) {
    // obj must be a Long, or the cast throws ClassCastException.
    Long l = (Long) obj;
    editor.putLong(this.name, l.longValue());
  }

  @Override
  public final Object readJson(JSONObject jSONObject) {
    return Long.valueOf(jSONObject.optLong(this.name, ((Long) this.defaultValue).longValue()));
  }
}
