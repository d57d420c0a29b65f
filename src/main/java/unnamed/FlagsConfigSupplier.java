/*
 * Exposes a shared FlagsConfig supplier. get delegates to a supplier built by
 * Preconditions2.memoize around an InstanceSupplier holding a DefaultFlagsConfig.
 */
package unnamed;

public final class FlagsConfigSupplier implements Supplier {

    public static FlagsConfigSupplier INSTANCE = new FlagsConfigSupplier();

    public final Supplier<FlagsConfig> provider;

    public FlagsConfigSupplier() {
        DefaultFlagsConfig defaultConfig = new DefaultFlagsConfig();
        InstanceSupplier instanceFactory = new InstanceSupplier(defaultConfig);
        this.provider = Preconditions2.memoize(instanceFactory);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
