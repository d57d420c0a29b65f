/*
 * A shared supplier of EngagementFlags built from a MeasurementFlags2 instance. It wraps an
 * instance supplier with Preconditions2.memoize, and get delegates to that wrapper.
 */
package unnamed;

public final class ProtoSupplier implements Supplier {

  public static ProtoSupplier INSTANCE = new ProtoSupplier();

  public final Supplier<EngagementFlags> provider;

  public ProtoSupplier() {
    MeasurementFlags2 flags = new MeasurementFlags2();
    InstanceSupplier instanceFactory = new InstanceSupplier<EngagementFlags>(flags);
    this.provider = Preconditions2.memoize(instanceFactory);
  }

  @Override
  public final Object get() {
    return this.provider.get();
  }
}
