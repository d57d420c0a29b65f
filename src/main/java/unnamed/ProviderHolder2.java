/*
 * Singleton supplier that wraps a ModuleConfigFactory in an InstanceSupplier, passes that to
 * Preconditions2.memoize, and returns whatever the memoized supplier yields on each get().
 */
package unnamed;

public final class ProviderHolder2 implements Supplier<Object> {

    public static ProviderHolder2 INSTANCE = new ProviderHolder2();

    public final Supplier<ModuleConfig> provider;

    public ProviderHolder2() {
        ModuleConfigFactory module = new ModuleConfigFactory();
        InstanceSupplier adapter = new InstanceSupplier<>(module);
        provider = Preconditions2.memoize(adapter);
    }

    @Override
    public final Object get() {
        return provider.get();
    }

}
