/*
 * Chooses the transform by settings_version: 3 selects SettingsV3Transform and any other value
 * selects DefaultSettingsTransform. The chosen transform parses the JSON together with the shared
 * cache.
 */
package unnamed;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * Parses settings JSON and produces an appropriate {@link SettingsData}.
 *
 */
public class SettingsParser {

  public final SettingsCache settingsCache;

  public SettingsParser(SettingsCache settingsCache) {
    this.settingsCache = settingsCache;
  }

  /**
   * SneakyThrows lets a JSONException from a missing or non-integer settings_version propagate
   * unchecked.
   */
  @SneakyThrows
  public SettingsData parseSettings(JSONObject settingsJson) {
    final int settingsVersion = settingsJson.getInt("settings_version");

    return (settingsVersion != 3 ? new DefaultSettingsTransform() : new SettingsV3Transform()).parse(settingsCache, settingsJson);
  }
}
