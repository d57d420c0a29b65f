/*
 * Holds a map from a key to a nested string-to-string map, stored as given without copying.
 */
package unnamed;

import java.util.Map;

public final class SettingsHolder {
    public final Map<String, Map<String, String>> settings;

    public SettingsHolder(Map<String, Map<String, String>> map) {
        this.settings = map;
    }
}
