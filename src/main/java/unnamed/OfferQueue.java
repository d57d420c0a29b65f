package unnamed;

import org.reactivestreams.Subscription;

/**
 * Subscription that can also be used as a queue by a fused downstream: after a successful
 * requestFusion the downstream polls items instead of requesting them. poll returns null when
 * the queue is empty.
 */
public interface OfferQueue<T> extends Subscription {

    boolean offer(T value);

    /**
     * Null means empty, so a null item can never be queued.
     */
    T poll();

    boolean isEmpty();

    void clear();

    /**
     * Returns the mode actually granted; downstream uses only that mode.
     */
    int requestFusion(int mode);
}
