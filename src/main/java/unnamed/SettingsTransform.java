package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one version of the settings JSON into SettingsData.
 */
public interface SettingsTransform {
    /**
     * May throw JSONException when a required key is missing or has the wrong type.
     */
    SettingsData parse(SettingsCache cache, JSONObject json) throws JSONException;
}
