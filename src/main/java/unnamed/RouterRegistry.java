package unnamed;

/** The listener holder an event router tells. */
public final class RouterRegistry {
    /**
     * volatile, so a holder set on one thread is seen by the others.
     */
    public volatile ListenerHolder<AdLoadListener> listenerHolder;
}
