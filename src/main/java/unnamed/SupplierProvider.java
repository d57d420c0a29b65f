/*
 * Shared single instance that wraps a DefaultFeatureFlags in an InstanceSupplier and passes it
 * through Preconditions2.memoize. get returns whatever that resulting supplier returns.
 */
package unnamed;

public final class SupplierProvider implements Supplier {

    public static SupplierProvider INSTANCE = new SupplierProvider();

    public final Supplier<FeatureFlags> provider;

    public SupplierProvider() {
        DefaultFeatureFlags flags = new DefaultFeatureFlags();
        InstanceSupplier supplierWrapper = new InstanceSupplier<>(flags);

        this.provider = Preconditions2.memoize(supplierWrapper);
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
