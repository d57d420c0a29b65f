/*
 * Singleton supplier whose get returns, through a memoized delegate, the one FlagSetImpl created
 * with the instance.
 */
package unnamed;

public final class SettingsSupplier implements Supplier {
    public static SettingsSupplier INSTANCE = new SettingsSupplier();
    public final Supplier<FlagSet> delegate = Preconditions2.memoize(new InstanceSupplier<>(new FlagSetImpl()));

    public final Object get() {
        return this.delegate.get();
    }
}
