/*
 * Holds feature flag values and answers lookups from a Bundle, from a JSON object reloaded from
 * preferences, or from a ScopedProvider. getValue waits for initLatch and returns the flag's
 * default until both loaded and preferences are set. After that it picks the source by the flag's
 * key. onSharedPreferenceChanged reparses the JSON whenever the "flag_configuration" preference
 * changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple map for feature flag values.
 */
@ParametersAreNonnullByDefault
public final class FlagStore implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final Object lock = new Object();
  public final ConditionVariable initLatch = new ConditionVariable();
  public volatile boolean loaded = false;
  public volatile boolean initialized = false;

  public SharedPreferences preferences = null;
  public Context context;
  public Bundle bundleValues = new Bundle();
  public JSONObject jsonValues = new JSONObject();

  public final <T> T getValue(ConfigValue<T> configValue) {
    // Waits up to 5 s for initLatch. On timeout, only a store never marked initialized throws;
    // otherwise the lookup goes on.
    if (!initLatch.block(5000L)) {
      synchronized (lock) {
        if (!initialized) {
          throw new IllegalStateException("Flags.initialize() was not called!");
        }
      }
    }

    // Rechecked under lock; until both are set, every lookup gives the default.
    if (!loaded || preferences == null) {
      synchronized (lock) {
        if (!loaded || preferences == null) {
          return configValue.defaultValue;
        }
      }
    }

    switch (configValue.key) {
      case 2:
        if (bundleValues == null) {
          return configValue.defaultValue;
        }
        return configValue.readBundle(bundleValues);
      // Key 1 reads from the JSON only when it holds the flag's name; otherwise it falls through
      // to the provider, like any key other than 1 or 2.
      case 1:
        if (jsonValues.has(configValue.name)) {
          return configValue.readJson(jsonValues);
        }
        // fall through
      default:
        return (T) Preconditions2.callSupplier(new ScopedProvider(this, configValue));
    }
  }

  public final void loadConfiguration() {
    if (preferences == null) {
      return;
    }
    // A string that fails to parse leaves the previous jsonValues in place.
    try {
      String jsonStr = (String) Preconditions2.callSupplier(new FlagConfigProvider(this));
      jsonValues = new JSONObject(jsonStr);
    } catch (JSONException e) {
      // don't care
    }
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
    if ("flag_configuration".equals(key)) {
      loadConfiguration();
    }
  }
}
