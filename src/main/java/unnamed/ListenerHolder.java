package unnamed;

/** Holds the listener currently in use; callers lock on the holder. */
public final class ListenerHolder<T> {
    /**
     * Neither volatile nor synchronized; reads and writes must hold the holder's lock.
     */
    public T listener;
}
