package unnamed;

/**
 * Supplies a value.
 */
public interface Supplier<T> {
    /**
     * Returns the value; whether calls share one instance depends on the implementation.
     */
    T get();
}
