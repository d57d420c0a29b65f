/*
 * AtomicLong base for queues whose offer always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NoOfferAtomicLong<T> extends AtomicLong implements OfferQueue<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
