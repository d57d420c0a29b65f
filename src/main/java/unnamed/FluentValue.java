package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future that can be given a timeout and a fallback in a chain. */
public final class FluentValue<V> implements ListenableFuture<V> {
    private final ListenableFuture<V> delegate;

    private FluentValue(ListenableFuture<V> delegate) {
        this.delegate = delegate;
    }

    public static <V> FluentValue<V> from(ListenableFuture<V> future) {
        // An existing FluentValue is returned as it is, not wrapped again.
        return future instanceof FluentValue ? (FluentValue<V>) future : new FluentValue<>(future);
    }

    public FluentValue<V> withTimeout(long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        // Each step wraps a new future and leaves this one unchanged, so callers must keep the
        // returned value.
        return new FluentValue<>(Preconditions2.withTimeout(delegate, time, unit, scheduler));
    }

    public <X extends Throwable> FluentValue<V> catching(Class<X> type, ResultTransform<? super X, ? extends V> fallback,
            Executor executor) {
        // The fallback runs only for failures of type X; every other failure passes through
        // unchanged.
        return new FluentValue<>(FutureChains.catching(delegate, type, fallback, executor));
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancels the wrapped future itself, so every other holder of it sees the cancellation
        // too.
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
