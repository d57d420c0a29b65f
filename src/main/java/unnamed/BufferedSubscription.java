/*
 * Emits one value followed by completion once both the value and a positive request exist, in
 * either order. complete() and request() race on the inherited atomic int, and compareAndSet makes
 * whichever side arrives second perform the emission. When async fusion is granted, complete()
 * stores the value under state 16 and signals onNext, and the downstream can take the value
 * through poll(). onComplete is skipped if cancel() ran during onNext.
 */
package unnamed;

import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

/**
 * Holds a single value until it is requested or polled.
 * <p>
 * States: 0 no request and no value, 1 value without request, 2 request without value,
 * 3 delivered, 4 cancelled, 8 fused and waiting, 16 fused value ready, 32 fused value consumed.
 *
 * @param <T> the value type
 */
public class BufferedSubscription<T> extends BasicIntQueueSubscription<T> {

    public final Subscriber<? super T> subscriber;

    public T value;

    public BufferedSubscription(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void cancel() {
        set(4);
        value = null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    public final void complete(T value) {
        for (;;) {
            int state = get();
            if (state == 8) {
                this.value = value;
                lazySet(16);
                Subscriber<? super T> actual = subscriber;
                actual.onNext(value);
                if (get() != 4) {
                    actual.onComplete();
                }
                return;
            }
            // Any state other than 0 or 2 stops here: 1 & ~2 is 1 and 3 & ~2 is 3, so a
            // subscription already holding, delivering or cancelled ignores a further value.
            if ((state & ~2) != 0) {
                return;
            }
            if (state == 2) {
                lazySet(3);
                Subscriber<? super T> actual = subscriber;
                actual.onNext(value);
                if (get() != 4) {
                    actual.onComplete();
                }
                return;
            }

            // The value is stored before state 1 is published, so a request() that sees 1 finds
            // it. If the CAS fails the state changed concurrently and the loop re-reads it,
            // dropping the value if it was cancelled.
            this.value = value;
            if (compareAndSet(0, 1)) {
                return;
            }
            if (get() == 4) {
                this.value = null;
                return;
            }
        }
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            for (;;) {
                int state = get();
                // Only states 0 and 1 need work; with mask ~1, state 2 gives 2 and 3 gives 3, so a
                // repeated request or one after delivery returns at once.
                if ((state & ~1) != 0) {
                    return;
                }
                if (state == 1) {
                    // Only the caller whose CAS moves 1 to 3 emits, so concurrent requests cannot
                    // deliver the value twice.
                    if (compareAndSet(1, 3)) {
                        T v = value;
                        if (v != null) {
                            value = null;
                            Subscriber<? super T> actual = subscriber;
                            actual.onNext(v);
                            if (get() != 4) {
                                actual.onComplete();
                            }
                        }
                    }
                    return;
                }
                if (compareAndSet(0, 2)) {
                    return;
                }
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        // Only state 16, a fused value not yet polled, counts as non-empty.
        return get() != 16;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only async fusion, bit 2, is granted; other modes get 0 and keep request-driven
        // delivery.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            lazySet(32);
            T temp = value;
            value = null;
            return temp;
        }
        return null;
    }
}
