/*
 * Runs a Runnable as a Callable while letting it be disposed. The atomic reference holds the
 * Future the task was scheduled with, or one of two sentinels: FINISHED after call() ends and
 * DISPOSED after dispose(). setFuture and dispose race through compare-and-set, so whichever of
 * them runs second still cancels the future.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wrap a Runnable into a Disposable and future-mode Callable.
 */
public final class RunnableDisposable extends AtomicReference<Future> implements Callable<Object>, Disposable {

    public final Runnable task;

    public Thread runner;

    public RunnableDisposable(Runnable task) {
        this.task = task;
    }

    @Override
    public Object call() {
        runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            // Set in finally so a task that throws still marks the wrapper finished.
            lazySet(FINISHED);
            runner = null;
        }
        return null;
    }

    @Override
    public final void dispose() {
        Future f = get();
        if (f != FINISHED && f != DISPOSED) {
            if (compareAndSet(f, DISPOSED)) {
                if (f != null) {
                    // Interrupts only when dispose() is called from a thread other than the one
                    // running the task, so a task never interrupts itself.
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == FINISHED || get() == DISPOSED;
    }

    public final void setFuture(Future f) {
        for (;;) {
            Future o = get();
            // Once the task has finished, the new future is ignored.
            if (o == FINISHED) {
                break;
            }
            if (o == DISPOSED) {
                // Disposed before the future arrived, so the future is cancelled at once.
                f.cancel(runner != Thread.currentThread());
                break;
            }
            // Retries when another thread changed the state between the read and the swap.
            if (compareAndSet(o, f)) {
                break;
            }
        }
    }

    public static final FutureTask<Void> FINISHED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
}
