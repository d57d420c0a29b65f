package unnamed;

/** Applies something to the object it is given. */
public interface ObjectConsumer {
    /**
     * The target is untyped; each implementation decides what it accepts.
     */
    void accept(Object target);
}
