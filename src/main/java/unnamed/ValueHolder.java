package unnamed;

/** A mutable slot for one provided value. */
public final class ValueHolder {
    /**
     * Null until a value is stored.
     */
    public Object value;
}
