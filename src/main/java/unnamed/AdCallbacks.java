package unnamed;

/** Callbacks of a rendered ad; the request interface may be null. */
public final class AdCallbacks {
    /**
     * Volatile, so a change made on one thread is seen by the others.
     */
    public volatile AdRequestInterface requestInterface;
}
