package unnamed;

/** Module holding the value the module wrapper is built from. */
public final class SourceModule {
    public final Object value;

    /**
     * Keeps the given value unchanged; null is accepted.
     */
    public SourceModule(Object value) {
        this.value = value;
    }
}
