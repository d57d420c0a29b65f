/*
 * Implements a one-shot listenable future guarded by a single lock. The first of set, setException
 * or cancel records the outcome, wakes blocked get callers and drains the listener list; any later
 * completion returns false and changes nothing. Each listener is wrapped so it runs through its
 * own executor, and both blocking gets wait on the same lock and turn the stored outcome into a
 * value or an exception through result().
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once by set, setException or cancel; listeners added before completion run
 * on their executors when it completes, later ones run at once.
 */
public class ResultFuture<V> implements ListenableFuture<V> {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable failure;

    public boolean set(V v) {
        return complete(v, null, false);
    }

    public boolean setException(Throwable t) {
        return complete(null, t, false);
    }

    /**
     * The listener snapshot is taken under the lock but run outside it, so a listener's executor
     * can call back into this future without deadlock; clearing the list means each listener is
     * dispatched once.
     */
    private boolean complete(V v, Throwable t, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) {
                return false;
            }
            value = v;
            failure = t;
            cancelled = cancel;
            done = true;
            lock.notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // When the future is already done, the check inside the lock fails and the wrapped task
        // runs at once on the calling thread, which still hands the listener to its executor.
        Runnable task = () -> executor.execute(listener);
        synchronized (lock) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is not used. A cancel only succeeds if the future is not yet done,
        // and get then throws CancellationException.
        return complete(null, null, true);
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so an early wake-up only shrinks the remaining wait. For
        // example, a 100 ms timeout woken after 40 ms waits about 60 ms more.
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    /**
     * Cancellation is checked before failure; a successful set(null) returns null.
     */
    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
