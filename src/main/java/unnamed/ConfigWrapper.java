package unnamed;

/** Ads internals type used by ConfigurationProvider. */
public class ConfigWrapper {
    public final RemoteConfig remoteConfig;

    /**
     * Only holds the remote config; nothing is read from it here.
     */
    public ConfigWrapper(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
