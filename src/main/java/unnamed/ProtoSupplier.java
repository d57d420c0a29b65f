package unnamed;

public final class ProtoSupplier implements Supplier {

  public static ProtoSupplier INSTANCE = new ProtoSupplier();

  public final Supplier<MeasurementConfig> provider;

  public ProtoSupplier() {
    MeasurementFlags2 flags = new MeasurementFlags2();
    InstanceFactory instanceFactory = new InstanceFactory<MeasurementConfig>(flags);
    // Memoized, so the config instance is built once and shared by every get.
    this.provider = Preconditions2.memoize(instanceFactory);
  }

  @Override
  public final Object get() {
    return (MeasurementConfig) this.provider.get();
  }
}
