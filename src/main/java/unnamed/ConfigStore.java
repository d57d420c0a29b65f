package unnamed;

/** Ads internals type used by AdCacheHolder, InAppMessagingComponent. */
public class ConfigStore {
}
