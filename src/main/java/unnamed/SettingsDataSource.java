package unnamed;

/**
 * Gives the current settings, whether they are available and how many were read.
 */
public interface SettingsDataSource {
    /**
     * Check this before relying on what getSettings returns.
     */
    boolean isAvailable();

    SettingsData getSettings();

    int getCount();
}
