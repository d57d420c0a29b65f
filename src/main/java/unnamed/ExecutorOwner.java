package unnamed;

import java.util.concurrent.Executor;

/** Something that runs its pending task on its own executor. */
public abstract class ExecutorOwner {
    public final Executor executor;

    protected ExecutorOwner(Executor executor) {
        this.executor = executor;
    }

    /**
     * The base class never calls runTask; subclasses decide when to use executor.
     */
    public abstract void runTask();
}
