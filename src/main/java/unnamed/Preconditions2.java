package unnamed;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

/**
 * Static helpers of the ads and dependency-injection code: null checks, map capacities, flag
 * reads and the future helpers (completed futures, timeouts, joining lists).
 */
public final class Preconditions2 {
    private static final String TAG = "Ads";

    private Preconditions2() {}

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNonNull(T value, String message) {
        return checkNotNull(value, message);
    }

    /** Initial HashMap capacity that holds expectedSize entries without rehashing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** Reads a value through the supplier on the calling thread. */
    public static <T> T callSupplier(Provider<T> supplier) {
        return supplier.get();
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static boolean containsString(JSONArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        ResultFuture<V> future = new ResultFuture<>();
        future.set(value);
        return future;
    }

    public static <V> ListenableFuture<V> immediate(V value) {
        return immediateFuture(value);
    }

    public static <V> ListenableFuture<V> immediateResult(V value) {
        return immediateFuture(value);
    }

    public static <V> ListenableFuture<V> immediateFailed(Throwable error) {
        ResultFuture<V> future = new ResultFuture<>();
        future.setException(error);
        return future;
    }

    /** Runs the callable on the executor; its result or exception completes the future. */
    public static <V> ListenableFuture<V> submit(Callable<V> callable, Executor executor) {
        ResultFuture<V> future = new ResultFuture<>();
        executor.execute(() -> {
            try {
                future.set(callable.call());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }

    /** Passes the outcome of source on, or fails with a TimeoutException once the time is up. */
    public static <V> ListenableFuture<V> withTimeout(ListenableFuture<V> source, long time, TimeUnit unit,
            ScheduledExecutorService scheduler) {
        ResultFuture<V> future = new ResultFuture<>();
        ScheduledFuture<?> timer = scheduler.schedule(
                () -> future.setException(new TimeoutException("Timed out after " + time + " " + unit)), time, unit);
        source.addListener(() -> {
            timer.cancel(false);
            copyOutcome(source, future);
        }, Runnable::run);
        return future;
    }

    /** A future of all the values in order; it fails as soon as one input fails. */
    public static <V> ListenableFuture<List<V>> allAsList(List<? extends ListenableFuture<? extends V>> futures) {
        ResultFuture<List<V>> result = new ResultFuture<>();
        if (futures.isEmpty()) {
            result.set(new ArrayList<>());
            return result;
        }
        AtomicInteger remaining = new AtomicInteger(futures.size());
        for (ListenableFuture<? extends V> f : futures) {
            f.addListener(() -> {
                try {
                    f.get();
                } catch (Throwable t) {
                    result.setException(t instanceof ExecutionException && t.getCause() != null ? t.getCause() : t);
                    return;
                }
                if (remaining.decrementAndGet() == 0) {
                    List<V> values = new ArrayList<>();
                    for (ListenableFuture<? extends V> done : futures) {
                        try {
                            values.add(done.get());
                        } catch (Exception e) {
                            result.setException(e);
                            return;
                        }
                    }
                    result.set(values);
                }
            }, Runnable::run);
        }
        return result;
    }

    static <V> void copyOutcome(ListenableFuture<V> from, ResultFuture<V> to) {
        if (from.isCancelled()) {
            to.cancel(false);
            return;
        }
        try {
            to.set(from.get());
        } catch (ExecutionException e) {
            to.setException(e.getCause() != null ? e.getCause() : e);
        } catch (Throwable t) {
            to.setException(t);
        }
    }

    /** Combines the futures once all have completed, successfully or not. */
    public static FutureCombiner allOf(List<? extends ListenableFuture<?>> futures) {
        return new FutureCombiner(futures);
    }
}
