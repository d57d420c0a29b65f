/*
 * Supplies one shared MeasurementFlags instance: the constructor wraps it in an InstanceSupplier
 * and memoizes that, and the static instance is created when the class loads.
 */
package unnamed;

public final class ServiceSupplier implements Supplier {
    public final Supplier<MeasurementFlags> delegate;

    public ServiceSupplier() {
        MeasurementFlags factory = new MeasurementFlags();

        InstanceSupplier instanceFactory = new InstanceSupplier(factory);
        delegate = Preconditions2.memoize(instanceFactory);
    }

    @Override
    public final Object get() {
        return delegate.get();
    }

    /**
     * A singleton.
     */
    public static ServiceSupplier instance;

    static {
        instance = new ServiceSupplier();
    }
}
