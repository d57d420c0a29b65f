package unnamed;

/** Receives a dispatched event's type and its two values. */
public interface EventDispatchListener {
    /**
     * The meaning of the two values depends on type.
     */
    void onEvent(int type, long firstValue, long secondValue);
}
