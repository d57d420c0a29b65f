/*
 * Pairs a producer with one shared Task. Callers end the task through setResult, setException,
 * complete or setCanceled, and readers query it or add listeners through the TaskResult methods.
 * All state lives in the Task under one lock, and finish is the only path that ends it, so the
 * first ending call wins. Listeners added before the end are queued and run by the thread that
 * ends the task. Listeners added afterwards run at once on the adding thread, and each hands its
 * callback to its own executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The producer side of a task: it ends the task once, with a result, an exception or cancellation.
 */
public class CompletionSource<T> {
    public final Task<T> task = new Task<>();

    public TaskResult<T> getTask() {
        return this.task;
    }

    /**
     * This is the strict form: a second ending, such as setResult after setException, throws
     * instead of being ignored as it is with complete.
     */
    public void setResult(T result) {
        if (!this.task.finish(result, null, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        // This check comes first because finish treats a null exception without cancellation as
        // success, so setException(null) would otherwise end the task as successful with a null
        // result.
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        if (!this.task.finish(null, e, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Ends the task with the result unless it has ended already; true if this call ended it. */
    public boolean complete(T result) {
        return this.task.finish(result, null, false);
    }

    /**
     * Unlike setResult, this returns false rather than throwing when the task has already ended.
     */
    public boolean setCanceled() {
        return this.task.finish(null, null, true);
    }

    /** The task a CompletionSource ends. */
    public static final class Task<T> extends TaskResult<T> {
        private final Object lock = new Object();
        private final List<Runnable> listeners = new ArrayList<>();
        private boolean complete;
        private boolean canceled;
        private T result;
        private Exception exception;

        boolean finish(T result, Exception exception, boolean canceled) {
            List<Runnable> toRun;
            synchronized (this.lock) {
                if (this.complete) {
                    return false;
                }
                this.complete = true;
                this.result = result;
                this.exception = exception;
                this.canceled = canceled;
                // Listeners are copied and cleared under the lock and run after it is released, so
                // each runs only once and none runs while the lock is held.
                toRun = new ArrayList<>(this.listeners);
                this.listeners.clear();
            }
            for (Runnable listener : toRun) {
                listener.run();
            }
            return true;
        }

        /**
         * The completeness check and the enqueue share the lock, so no listener is lost between
         * them. If the task has already ended, the listener runs here on the caller's thread.
         */
        private void whenComplete(Runnable listener) {
            synchronized (this.lock) {
                if (!this.complete) {
                    this.listeners.add(listener);
                    return;
                }
            }
            listener.run();
        }

        @Override
        public boolean isComplete() {
            synchronized (this.lock) {
                return this.complete;
            }
        }

        @Override
        public boolean isSuccessful() {
            synchronized (this.lock) {
                return this.complete && !this.canceled && this.exception == null;
            }
        }

        @Override
        public boolean isCanceled() {
            synchronized (this.lock) {
                return this.canceled;
            }
        }

        @Override
        public T getResult() {
            synchronized (this.lock) {
                // Checks run in this order: not complete, canceled, failed. A failure is thrown
                // wrapped, so callers check isSuccessful or getException first.
                if (!this.complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (this.canceled) {
                    throw new IllegalStateException("Task is cancelled");
                }
                if (this.exception != null) {
                    throw new IllegalStateException(this.exception);
                }
                return this.result;
            }
        }

        @Override
        public Exception getException() {
            synchronized (this.lock) {
                return this.exception;
            }
        }

        @Override
        public TaskResult<T> addOnSuccessListener(final Executor executor, final SuccessListener<? super T> listener) {
            whenComplete(() -> {
                if (isSuccessful()) {
                    executor.execute(() -> listener.onSuccess(getResult()));
                }
            });
            return this;
        }

        @Override
        public TaskResult<T> addOnFailureListener(final Executor executor, final FailureListener listener) {
            whenComplete(() -> {
                final Exception e = getException();
                if (e != null && !isCanceled()) {
                    executor.execute(() -> listener.onFailure(e));
                }
            });
            return this;
        }

        @Override
        public TaskResult<T> addOnCanceledListener(final Executor executor, final CancelListener listener) {
            whenComplete(() -> {
                if (isCanceled()) {
                    executor.execute(listener::onCanceled);
                }
            });
            return this;
        }
    }
}
