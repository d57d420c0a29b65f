package unnamed;

/** Marks the signal machinery as set up with the host's config; later calls change nothing. */
public final class SignalInitializer {
    private static volatile InitConfig config;

    public static synchronized void init(InitConfig initConfig) {
        // Only the first non-null config is kept; a null argument leaves the slot open for a later
        // call.
        if (config == null) {
            config = initConfig;
        }
    }

    public static InitConfig getConfig() {
        return config;
    }
}
