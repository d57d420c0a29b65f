package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Builds one signal of an ad request asynchronously. */
public interface SignalTask<T> {
    /**
     * The signal, or its failure, is delivered through the returned future.
     */
    ListenableFuture<T> buildSignal();
}
