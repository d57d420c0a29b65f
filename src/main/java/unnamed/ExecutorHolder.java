package unnamed;

import java.util.concurrent.Executor;

/** Holds the executor a component runs its work on. */
public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        // Fixed for the holder's lifetime.
        this.executor = executor;
    }
}
