package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Maps a result to a future of another value. */
public interface AsyncTransform<I, O> {
    /**
     * Returns a future, so the mapping itself may finish later.
     */
    ListenableFuture<O> apply(I input) throws Exception;
}
