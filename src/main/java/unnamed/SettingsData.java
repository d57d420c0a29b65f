package unnamed;

import org.json.JSONObject;

/**
 * Settings read from the settings JSON: its version, how long it may be cached and when it expires.
 */
public class SettingsData {
    public final int settingsVersion;
    /**
     * In seconds; the V3 transform multiplies it by 1000 when it works out the expiry.
     */
    public final int cacheDurationSeconds;
    /**
     * An absolute time in milliseconds, not a duration.
     */
    public final long expiresAtMillis;
    public final JSONObject json;

    public SettingsData(int settingsVersion, int cacheDurationSeconds, long expiresAtMillis, JSONObject json) {
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.expiresAtMillis = expiresAtMillis;
        this.json = json;
    }
}
