package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

public interface TypedQueue<T> extends SimpleQueue<T> {

    /**
     * Narrows poll to throw no checked exception, so callers need no try block.
     */
    @Override
    T poll();
}
