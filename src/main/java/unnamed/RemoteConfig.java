package unnamed;

/** Ads internals type used by ConfigurationProvider. */
public class RemoteConfig {
}
