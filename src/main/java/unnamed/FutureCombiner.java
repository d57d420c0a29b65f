package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs a callable once every one of its futures has completed, whether it succeeded or not. */
public final class FutureCombiner {
    private final List<? extends ListenableFuture<?>> futures;

    public FutureCombiner(List<? extends ListenableFuture<?>> futures) {
        this.futures = futures;
    }

    public <V> ListenableFuture<V> call(Callable<V> combiner, Executor executor) {
        ResultFuture<V> result = new ResultFuture<>();
        // The combiner always runs on executor, never on the thread that completed the last
        // future.
        Runnable finish = () -> executor.execute(() -> {
            try {
                // Failures of the futures do not reach the combiner; it has to read them itself.
                result.set(combiner.call());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        // With no futures, the combiner is scheduled at once.
        if (futures.isEmpty()) {
            finish.run();
            return result;
        }
        // Each listener counts down once, and only the one reaching 0 starts the combiner, so it
        // runs a single time.
        AtomicInteger remaining = new AtomicInteger(futures.size());
        for (ListenableFuture<?> f : futures) {
            f.addListener(() -> {
                if (remaining.decrementAndGet() == 0) {
                    finish.run();
                }
            }, Runnable::run);
        }
        return result;
    }
}
