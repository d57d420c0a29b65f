package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Starts work and gives the future of its result. */
public interface FutureSupplier<V> {
    /**
     * Starts the work; the future carries its result or failure.
     */
    ListenableFuture<V> call();
}
