/*
 * A Callable that runs WorkerState.process on the given owner and returns null, so it can be
 * submitted to an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CallableTask implements Callable {

    public final WorkerState owner;

    public CallableTask(WorkerState owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        WorkerState.process(owner);
        return null;
    }
}
