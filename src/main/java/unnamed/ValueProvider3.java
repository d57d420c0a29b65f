/*
 * Shared supplier whose get delegates to a supplier that Preconditions2.memoize builds around an
 * InstanceSupplier of a SharedValueFactory. The static instance is created when the class loads.
 */
package unnamed;

public final class ValueProvider3 implements Supplier {
  public static ValueProvider3 instance = new ValueProvider3();
  public final Supplier<SharedValue> provider;

  public ValueProvider3() {
    this.provider = Preconditions2.memoize(new InstanceSupplier(new SharedValueFactory()));
  }

  @Override
  public final Object get() {
    return this.provider.get();
  }
}
