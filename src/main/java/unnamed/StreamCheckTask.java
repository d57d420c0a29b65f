package unnamed;

/**
 * The running check of a typed stream address: whom to tell (listener) and whether it was
 * cancelled, in which case the answer is dropped.
 */
public class StreamCheckTask {
    public StreamCheckListener listener;
    public volatile boolean cancelled = false;

    /**
     * Sets the flag and drops the listener, so an answer still pending finds neither.
     */
    public void cancel() {
        cancelled = true;
        listener = null;
    }
}
