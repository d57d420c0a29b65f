package unnamed;

import io.reactivex.internal.observers.DeferredScalarDisposable;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Adapts a MaybeSource to an Observer: each subscription subscribes the source with a
 * CreateEmitter. The emitter forwards at most one value followed by completion, or else a single
 * error or completion. It keeps its state in the integer inherited from DeferredScalarDisposable,
 * and disposing it also disposes the upstream.
 */
public final class MaybeCreate extends AbstractObservable {

    public final MaybeSource source;

    public MaybeCreate(MaybeSource source) {
        this.source = source;
    }


    @Override
    public void subscribeActual(Observer observer) {
        source.subscribe(new CreateEmitter<>(observer));
    }

    public static final class CreateEmitter<T>
            extends DeferredScalarDisposable<T>
            implements MaybeObserver<T> {

        public Disposable upstream;

        public CreateEmitter(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A second upstream is rejected and the first is kept.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            int s = get();
            // 0x36: terminated, disposed or a fused value already pending
            if ((s & 0x36) != 0) {
                return;
            }
            Observer<? super T> a = downstream;
            // State 8 means the downstream fused and nothing is pending, so the value is stored
            // for its poll and a null onNext signals that it is ready; otherwise the state becomes
            // terminated and the value is emitted directly.
            if (s == 8) {
                this.value = value;
                lazySet(16);
                a.onNext(null);
            } else {
                lazySet(2);
                a.onNext(value);
            }
            // Completion is skipped if the downstream disposed during onNext.
            if (get() != 4) {
                a.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after termination or disposal goes to the global handler.
            if ((get() & 0x36) != 0) {
                RxPlugins.reportError(t);
                return;
            }

            lazySet(2);
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if ((get() & 0x36) != 0) {
                return;
            }

            lazySet(2);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

    }
}
