/*
 * subscribeActual wraps each downstream observer in a FilteringSubscriber subscribed to the
 * delegate source. Unfused, onNext tests every item and forwards only those that pass. Fused,
 * items are pulled through poll, which skips rejected items.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.observers.BasicFuseableObserver;
import io.reactivex.exceptions.Exceptions;

/**
 * Filters the sequence of values by only allowing items which
 * pass a predicate test.
 *
 */
public final class FilteringObservable<T> extends ObservableWrapper<T, T> {

    /** The predicate instance. */
    public final Predicate<? super T> predicate;

    /**
     * Wraps the given source observable.
     * @param source the source observable
     * @param predicate the predicate instance
     */
    public FilteringObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        // Each subscription gets its own FilteringSubscriber sharing the one predicate.
        delegate.subscribe(new FilteringSubscriber<>(s, predicate));
    }

    public static final class FilteringSubscriber<T> extends BasicFuseableObserver<T, T> {
        public final Predicate<? super T> predicate;

        public FilteringSubscriber(Observer<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T value) {
            // A non-zero sourceMode means fused: values are taken with poll, so the null onNext
            // only tells downstream to drain.
            if (sourceMode != 0) {
                downstream.onNext(null);
            } else {
                boolean ok;

                try {
                    ok = predicate.test(value);
                } catch (Throwable ex) {
                    // A throwing predicate disposes upstream and ends the stream with that error;
                    // the item is not forwarded.
                    Exceptions.throwIfFatal(ex);
                    upstream.dispose();
                    fail(ex);
                    return;
                }

                if (ok) {
                    downstream.onNext(value);
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Passes the requested mode upstream but refuses fusion across a thread boundary, so
            // the predicate keeps running on the producer's thread.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            // Drains the upstream queue qd until an item passes or the queue returns null, meaning
            // empty. Predicate exceptions propagate to the caller.
            for (;;) {
                T v = (T) qd.poll();
                if (v == null || predicate.test(v)) {
                    return v;
                }
            }
        }
    }
}
