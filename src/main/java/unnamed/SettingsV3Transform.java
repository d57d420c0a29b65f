package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version 3 settings: the expiry is given by the JSON itself (expires_at) when present.
 */
public class SettingsV3Transform implements SettingsTransform {
    @Override
    public SettingsData parse(SettingsCache cache, JSONObject json) throws JSONException {
        // getInt throws when settings_version is absent; the other keys have fallbacks.
        int version = json.getInt("settings_version");
        int duration = json.optInt("cache_duration", DefaultSettingsTransform.DEFAULT_CACHE_DURATION_SECONDS);
        // Without expires_at the expiry is now plus the duration: 3600 seconds gives now +
        // 3,600,000 ms. The 1000L keeps the product a long.
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : System.currentTimeMillis() + duration * 1000L;
        return new SettingsData(version, duration, expiresAt, json);
    }
}
