/*
 * Shared supplier whose get returns the TimestampSource from an InstanceSupplier around a new
 * TimestampSourceModule, wrapped by Preconditions2.memoize.
 */
package unnamed;

// retrieve TimestampSource singleton instance
public final class SingletonSupplier implements Supplier {
  public static SingletonSupplier INSTANCE = new SingletonSupplier();
  public final Supplier<TimestampSource> provider;

  public SingletonSupplier() {
    this.provider = Preconditions2.memoize(new InstanceSupplier(new TimestampSourceModule()));
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
