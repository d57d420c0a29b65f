package unnamed;

/** A request signal carrying one value. */
public final class ValueSignal {
    /**
     * Set once by the constructor and never reassigned; null is stored as given.
     */
    public final Object value;

    public ValueSignal(Object value) {
        this.value = value;
    }
}
