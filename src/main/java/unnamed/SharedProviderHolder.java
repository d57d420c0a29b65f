/*
 * Process-wide supplier whose get delegates to a supplier that Preconditions2.memoize builds, when
 * INSTANCE is created, around an InstanceSupplier of a new SyntheticDataFlag.
 */
package unnamed;

/** Holds a shared supplier of {@link SyntheticData}. */
public final class SharedProviderHolder implements Supplier {

  public final Supplier<DataFlag> provider;

  public static SharedProviderHolder INSTANCE = new SharedProviderHolder();

  public SharedProviderHolder() {
    InstanceSupplier dataSource = new InstanceSupplier<>(new SyntheticDataFlag());
    this.provider = Preconditions2.memoize(dataSource);
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
