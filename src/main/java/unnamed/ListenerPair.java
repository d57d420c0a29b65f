package unnamed;

import java.util.concurrent.Executor;

/** A listener together with the executor its callbacks are to run on. */
public final class ListenerPair<T> {
    public final T listener;
    /**
     * This listener's callbacks run on this executor, not on the caller's thread.
     */
    public final Executor executor;

    public ListenerPair(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
