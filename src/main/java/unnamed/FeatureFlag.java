package unnamed;

/**
 * A feature switch.
 */
public interface FeatureFlag {
    /**
     * Whether the feature is on; FeatureFlagImpl always answers false.
     */
    boolean enabled();
}
