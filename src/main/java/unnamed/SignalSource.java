package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Produces one signal of an ad request asynchronously. */
public interface SignalSource<T> {
    /**
     * The value, or its failure, is delivered through the returned future.
     */
    ListenableFuture<T> produce();
}
