/*
 * Maps each item from an ObservableSource through a Transformer2 before handing it to the
 * observer, and fails the stream if the mapper throws or returns null. When fusion is negotiated,
 * poll() drains the upstream queue and applies the same mapper to each item it takes.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class MapFlowable<T, U> extends ObservableWrapper<T, U> {

    public final Transformer2<? super T, ? extends U> mapper;

    public MapFlowable(ObservableSource<T> source, Transformer2<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super U> subscriber) {
        delegate.subscribe(new MapSubscriber<>(subscriber, mapper));
    }

    public static final class MapSubscriber<T, U> extends FuseableSubscriber<T, U> {

        public final Transformer2<? super T, ? extends U> mapper;

        public MapSubscriber(Observer<? super U> actual, Transformer2<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Once done is set, further items are ignored.
            if (done) {
                return;
            }

            // in fused mode the downstream pulls values through poll()
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            Object v;

            try {
                v = mapper.apply(t);
                Preconditions3.checkNotNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The upstream is disposed before onError, so no further items arrive after the
                // error is reported.
                upstream.dispose();
                onError(ex);
                return;
            }
            downstream.onNext((U) v);
        }

        @Override
        public int requestFusion(int mode) {
            return tryFusion(mode);
        }

        /**
         * An empty queue yields null. Unlike onNext, a mapper exception is not caught here and
         * reaches the caller of poll().
         */
        @Override
        public U poll() {
            T t = queue.poll();
            Object v;
            if (t != null) {
                v = mapper.apply(t);
                Preconditions3.checkNotNull(v, "The mapper function returned a null value.");
            } else {
                v = null;
            }
            return (U) v;
        }
    }
}
