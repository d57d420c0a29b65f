/*
 * Shares one supplier around a single FeatureFlagImpl through INSTANCE, and isEnabled reads the
 * flag from it.
 */
package unnamed;

public final class FeatureFlags implements Supplier {

  public static FeatureFlags INSTANCE = new FeatureFlags();

  public final Supplier<FeatureFlag> provider;

  public FeatureFlags() {
    FeatureFlagImpl flag = new FeatureFlagImpl();
    InstanceSupplier instanceSupplier = new InstanceSupplier<>(flag);
    this.provider = Preconditions2.memoize(instanceSupplier);
  }

  public static boolean isEnabled() {
    // INSTANCE.get forwards to the provider, and its result is cast to FeatureFlag here.
    return ((FeatureFlag) INSTANCE.get()).enabled();
  }

  @Override
  public final Object get() {
    return this.provider.get();
  }
}
