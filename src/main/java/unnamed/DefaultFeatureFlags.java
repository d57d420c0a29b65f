package unnamed;

/**
 * Feature flag group with its defaults.
 */
public final class DefaultFeatureFlags {
}
