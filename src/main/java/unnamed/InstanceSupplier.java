package unnamed;

/**
 * A supplier that always gives the same instance.
 */
public final class InstanceSupplier<T> implements Supplier<T> {
    public final T instance;

    public InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        // Gives the same object on every call, which is null if it was made with null.
        return this.instance;
    }
}
