package unnamed;

import java.util.concurrent.Future;

/**
 * Ads signal request state read by ResponseWriteTask: work still pending on it, and the payload
 * whose bytes are merged into the signals once that work is done.
 */
public class SignedRequest {
    /**
     * Volatile because these fields are written and read on different threads without a lock.
     */
    public volatile Future<?> pendingFuture;
    public volatile PayloadSource payload;
}
