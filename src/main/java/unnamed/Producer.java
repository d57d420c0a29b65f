package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Produces a value asynchronously. */
public interface Producer<T> {
    /**
     * The value arrives through the returned future, not from the call itself.
     */
    ListenableFuture<T> get();
}
