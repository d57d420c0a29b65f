package unnamed;

/**
 * The feature switch; its flag is not defined here, so it is off.
 */
public final class FeatureFlagImpl implements FeatureFlag {
    @Override
    public final boolean enabled() {
        // Always off; nothing in this class can turn it on.
        return false;
    }

}
