package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of any version but 3: cached for an hour unless cache_duration says otherwise.
 */
public class DefaultSettingsTransform implements SettingsTransform {
    public static final int DEFAULT_CACHE_DURATION_SECONDS = 3600;

    @Override
    public SettingsData parse(SettingsCache cache, JSONObject json) throws JSONException {
        int version = json.optInt("settings_version", 0);
        // In seconds; the default 3600 puts expiresAt one hour from now.
        int duration = json.optInt("cache_duration", DEFAULT_CACHE_DURATION_SECONDS);
        // The 1000L makes the product a long, so large durations do not overflow int.
        long expiresAt = System.currentTimeMillis() + duration * 1000L;
        return new SettingsData(version, duration, expiresAt, json);
    }
}
