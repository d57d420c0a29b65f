/*
 * Maybe operator that relays the source's success or error, but subscribes to the fallback and
 * relays its result when the source completes without a value. The outer observer holds the
 * current upstream disposable, first the source's and then the fallback's. A single dispose call
 * from downstream therefore cancels whichever source is active.
 */
package unnamed;

import io.reactivex.MaybeSource;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableResumeNext<T> extends TaskWrapper<T, T> {
    public final MaybeSource<? extends T> fallback;

    public ObservableResumeNext(MaybeSource<T> source, MaybeSource<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // One outer observer is created per subscription, and it remains the downstream's only
        // disposable across the switch.
        delegate.subscribe(new ResumeNextObserver<T>(observer, fallback));
    }

    public static final class ResumeNextObserver<T> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public final MaybeSource<? extends T> fallback;

        public ResumeNextObserver(MaybeObserver<? super T> downstream, MaybeSource<? extends T> fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onComplete() {
            Disposable current = get();

            // Switch to the fallback source only if not disposed in the meantime.
            if (current != DisposableHelper.DISPOSED && compareAndSet(current, null)) {
                fallback.subscribe(new ResumeNextInnerObserver<T>(downstream, this));
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce rejects a second upstream, so downstream receives onSubscribe only once.
            if (DisposableHelper.setOnce(this, disposable)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        public static final class ResumeNextInnerObserver<T> implements MaybeObserver<T> {

            public final MaybeObserver<? super T> downstream;

            public final AtomicReference<Disposable> parent;

            public ResumeNextInnerObserver(MaybeObserver<? super T> actual, AtomicReference<Disposable> parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onSuccess(T value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // This writes into the outer observer's field, so disposing the outer observer
                // after the switch disposes the fallback.
                DisposableHelper.setOnce(this.parent, disposable);
            }
        }
    }
}
