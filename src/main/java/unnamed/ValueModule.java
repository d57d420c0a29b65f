package unnamed;

/** Module that supplies one value given when the component is built. */
public final class ValueModule {
    /**
     * Set once by the constructor and never reassigned; null is stored as given.
     */
    public final Object value;

    public ValueModule(Object value) {
        this.value = value;
    }
}
