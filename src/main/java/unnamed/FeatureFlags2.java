/*
 * Supplies a FlagSnapshot through a single shared INSTANCE, whose supplier chain is built once in
 * the constructor.
 */
package unnamed;

public final class FeatureFlags2 implements Supplier {
    public final Supplier<FlagSnapshot> provider;

    public static FeatureFlags2 INSTANCE = new FeatureFlags2();

    public FeatureFlags2() {

        FlagSource2 flagSource = new FlagSource2();
        InstanceSupplier<FlagSource2> supplierWrapper = new InstanceSupplier<>(flagSource);
        // The wrapped supplier is passed through Preconditions2.memoize and then cast to a
        // FlagSnapshot supplier.
        Supplier<?> wrappedSupplier = Preconditions2.memoize(supplierWrapper);
        provider = (Supplier<FlagSnapshot>) wrappedSupplier;
    }

    public static boolean isFeatureEnabled() {
        // Reads through the shared instance on every call and casts the result back to
        // FlagSnapshot.
        return ((FlagSnapshot) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
