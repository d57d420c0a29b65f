/*
 * Shared supplier for one SafelistFlag. The flag is wrapped in an InstanceSupplier and passed
 * through Preconditions2.memoize once, when the provider is constructed; INSTANCE is the shared
 * copy.
 */
package unnamed;

public final class SingletonProvider implements Supplier {
    public static SingletonProvider INSTANCE = new SingletonProvider();
    public final Supplier<SafelistFlagSource> provider;

    public SingletonProvider () {
        this.provider = Preconditions2.memoize(new InstanceSupplier<>(new SafelistFlag()));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

}
