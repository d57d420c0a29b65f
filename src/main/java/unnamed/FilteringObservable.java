package unnamed;

/**
 * Filters the sequence of values by only allowing items which
 * pass a predicate test.
 *
 */
public final class FilteringObservable<T> extends UpstreamObservable<T, T> {

    /** The predicate instance. */
    public final ValuePredicate<? super T> predicate;

    /**
     * Wraps the given source observable.
     * @param source the source observable
     * @param predicate the predicate instance
     */
    public FilteringObservable(ObservableInput<T> source, ValuePredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> s) {
        source.subscribe(new FilteringSubscriber<>(s, predicate));
    }

    public static final class FilteringSubscriber<T> extends FuseableObserverBase<T, T> {
        public final ValuePredicate<? super T> predicate;

        public FilteringSubscriber(ValueObserver<? super T> actual, ValuePredicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T value) {
            // In fused mode the upstream queue holds the items, so null only signals availability;
            // filtering happens in poll().
            if (sourceMode != 0) {
                downstream.onNext(null);
            } else {
                boolean ok;

                try {
                    ok = predicate.test(value);
                } catch (Throwable ex) {
                    // A predicate error cancels the upstream and ends the stream with that error.
                    RxErrors.throwIfFatal(ex);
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
            // Fusion is refused across thread boundaries because poll() runs the predicate.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() {
            for (;;) {
                T v = (T) queue.poll();
                // Drops items that fail the predicate until one passes or the queue is empty
                // (null).
                if (v == null || predicate.test(v)) {
                    return v;
                }
            }
        }
    }
}
