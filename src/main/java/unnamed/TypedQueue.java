package unnamed;

public interface TypedQueue<T> extends QueueBase<T> {

    /**
     * Narrows poll to return T, so callers need no cast.
     */
    @Override
    T poll();
}
