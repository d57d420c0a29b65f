package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs an adapter's continuation with the completed task and makes the adapter follow the task the
 * continuation returns; a failing or null-returning continuation fails the adapter's source.
 */
public final class ContinuationRunnable<A, B> implements Runnable {
    /**
     * Runs listeners on the thread that completes next, with no hop to another executor.
     */
    private static final Executor DIRECT = Runnable::run;

    public final ContinuationTaskAdapter<A, B> adapter;
    public final TaskResult<A> task;

    public ContinuationRunnable(ContinuationTaskAdapter<A, B> adapter, TaskResult<A> task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskResult<B> next;
        try {
            next = this.adapter.continuation.then(this.task);
        } catch (Exception e) {
            // A thrown continuation goes straight to setException, which throws if the source
            // already ended.
            this.adapter.completionSource.setException(e);
            return;
        }
        if (next == null) {
            this.adapter.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The adapter hears next's success, failure or cancel.
        next.addOnSuccessListener(DIRECT, this.adapter);
        next.addOnFailureListener(DIRECT, this.adapter);
        next.addOnCanceledListener(DIRECT, this.adapter);
    }
}
