/*
 * Applies a mapper to a Maybe's success value and passes errors and empty completion through
 * unchanged. subscribeActual wraps the downstream observer in MapSingleObserver and subscribes it
 * to the delegate source. That observer hands itself downstream as the Disposable and forwards
 * disposal to the upstream Disposable.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MapSingle<T, R> extends TaskWrapper<T, R> {
    public final Transformer2<? super T, ? extends R> mapper;

    public MapSingle(MaybeSource<T> source, Transformer2<? super T, ? extends R> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super R> t) {
        delegate.subscribe(new MapSingleObserver<T, R>(t, mapper));
    }

    public static final class MapSingleObserver<T, R> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super R> downstream;

        public final Transformer2<? super T, ? extends R> mapper;

        public Disposable upstream;

        public MapSingleObserver(MaybeObserver<? super R> t, Transformer2<? super T, ? extends R> mapper) {
            this.downstream = t;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second Disposable, so downstream's onSubscribe runs only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A mapper exception or null result turns into downstream onError instead of
                // onSuccess; throwIfFatal rethrows fatal errors instead.
                v = mapper.apply(value);
                Preconditions3.checkNotNull(v, "The mapper returned a null item");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            Disposable d = upstream;
            // The field is set to DISPOSED before the old Disposable is disposed, so isDisposed
            // reports true from then on through DISPOSED itself.
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reads upstream, so onSubscribe must have run first.
            return upstream.isDisposed();
        }
    }
}
