package unnamed;

/**
 * Where parsed settings are cached. Only the type is used.
 */
public class SettingsCache {
}
