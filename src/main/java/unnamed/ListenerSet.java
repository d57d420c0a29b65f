package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Listeners, each with the executor it is told on. */
public class ListenerSet<T> {
    private final List<ListenerPair<T>> listeners = new ArrayList<>();

    /**
     * The same listener added twice is told twice.
     */
    public synchronized void addListener(T listener, Executor executor) {
        listeners.add(new ListenerPair<>(listener, executor));
    }

    /** Applies the action to every listener on that listener's executor. */
    public void notifyListeners(ListenerAction<T> action) {
        List<ListenerPair<T>> copy;
        synchronized (this) {
            // Copied under the lock, so listeners added during notification neither disturb this
            // round nor join it.
            copy = new ArrayList<>(listeners);
        }
        for (ListenerPair<T> pair : copy) {
            // Each call is handed to its own executor, so calls on different executors run in no
            // fixed order.
            pair.executor.execute(() -> action.run(pair.listener));
        }
    }
}
