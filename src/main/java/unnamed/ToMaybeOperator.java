/*
 * Turns a Maybe into a Single<Boolean>: true when the source completes empty, false when it emits
 * a value, and errors pass through.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.internal.fuseable.FuseToMaybe;
import io.reactivex.internal.operators.maybe.MaybeIsEmpty;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ToMaybeOperator extends Single<Boolean> implements FuseToMaybe<Boolean> {
    public final MaybeSource source;

    public ToMaybeOperator(MaybeSource source) {
        this.source = source;
    }

    @Override
    public Maybe<Boolean> fuseToMaybe() {
        // When fused back into a Maybe chain, the same check runs as a MaybeIsEmpty operator.
        return new MaybeIsEmpty<>(this.source);
    }

    @Override
    public void subscribeActual(SingleObserver observer) {
        source.subscribe(new ToSingleObserver<>(observer));
    }

    public static final class ToSingleObserver<T> implements MaybeObserver<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public Disposable upstream;

        public ToSingleObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable t) {
            // Each terminal handler marks upstream as disposed first, so isDisposed reports true
            // after termination.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(t);
        }

        @Override
        public void onSuccess(T t) {
            this.upstream = DisposableHelper.DISPOSED;
            // Only whether a value arrived matters; the value itself is dropped.
            this.downstream.onSuccess(Boolean.FALSE);
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Boolean.TRUE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A second onSubscribe is refused, and the earlier upstream is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Passing this observer downstream lets downstream disposal reach the upstream
                // through dispose.
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
