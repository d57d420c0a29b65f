/*
 * Exposes through INSTANCE a supplier that Preconditions2.memoize builds around one
 * ServiceConfigImpl, and get forwards to that supplier.
 */
package unnamed;

public final class ServiceProvider implements Supplier {

  public static ServiceProvider INSTANCE = new ServiceProvider();

  public final Supplier<ServiceConfig> provider;

  public ServiceProvider() {
    ServiceConfigImpl config = new ServiceConfigImpl();
    InstanceSupplier instanceSupplier = new InstanceSupplier<>(config);
    this.provider = Preconditions2.memoize(instanceSupplier);
  }

  @Override
  public final Object get() {
    return this.provider.get();
  }
}
