/*
 * Wraps a MaybeSource and runs side-effect callbacks at each lifecycle signal: subscription,
 * success value, error, completion, after termination and disposal. subscribeActual puts a
 * DoOnLifecycleSubscriber between the wrapped source and each downstream observer. That subscriber
 * runs the matching callback and then forwards the signal. Its upstream field also serves as the
 * terminal flag: once it holds DISPOSED, later success and complete signals are dropped and late
 * errors go to RxPlugins.reportError. A callback that throws turns into onError downstream, and a
 * failing onError callback is combined with the original error in a CompositeException.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.exceptions.CompositeException;

public final class DoOnLifecycleFlowable<T> extends TaskWrapper<T, T> {
    public final Callback<? super Disposable> onSubscribe;
    public final Callback<? super T> onNext;
    public final Callback<? super Throwable> onError;
    public final VoidTask onComplete;
    public final VoidTask onAfterTerminate;
    public final VoidTask onDispose;

    public DoOnLifecycleFlowable(MaybeSource<T> source, Callback<? super Disposable> onSubscribe,
                          Callback<? super T> onNext, Callback<? super Throwable> onError,
                          VoidTask onComplete,
                          VoidTask onAfterTerminate, VoidTask onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> s) {
        // Each subscription gets its own subscriber, so per-subscription state lives there while
        // the callbacks are shared through the parent.
        delegate.subscribe(new DoOnLifecycleSubscriber<T>(s, this));
    }

    public static final class DoOnLifecycleSubscriber<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public final DoOnLifecycleFlowable<T> parent;
        /**
         * Set once in onSubscribe and switched to DISPOSED on any terminal signal or dispose. The
         * signal methods test it against DISPOSED to ignore anything that arrives afterwards.
         */
        public Disposable upstream;

        public DoOnLifecycleSubscriber(MaybeObserver<? super T> actual, DoOnLifecycleFlowable<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate rejects a second or null Disposable, so the callback runs at most once per
            // subscriber.
            if (DisposableHelper.validate(upstream, s)) {
                try {
                    parent.onSubscribe.onResult(s);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    s.dispose();
                    upstream = DisposableHelper.DISPOSED;
                    downstream.onSubscribe(EmptyDisposable.INSTANCE);
                    downstream.onError(e);
                    return;
                }

                upstream = s;
                // Downstream gets this wrapper rather than the raw upstream, so its dispose passes
                // through the onDispose callback.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            if (upstream != DisposableHelper.DISPOSED) {
                try {
                    parent.onNext.onResult(t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // If the value callback throws, the value is never delivered. The error path
                    // runs instead: onError callback, downstream onError, then onAfterTerminate.
                    handleError(e);
                    return;
                }

                // The subscriber is marked terminated before forwarding, so any signal re-entering
                // from downstream is ignored. onAfterTerminate runs only after downstream has
                // handled the value.
                upstream = DisposableHelper.DISPOSED;
                downstream.onSuccess(t);

                callAfterTerminate();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (upstream != DisposableHelper.DISPOSED) {
                handleError(e);
            } else {
                // An error that arrives after termination or disposal has no downstream left to
                // receive it, so it goes to the global error handler.
                RxPlugins.reportError(e);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != DisposableHelper.DISPOSED) {
                try {
                    parent.onComplete.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    handleError(e);
                    return;
                }
                upstream = DisposableHelper.DISPOSED;
                downstream.onComplete();
                callAfterTerminate();
            }
        }

        @Override
        public void dispose() {
            // A failing onDispose callback is only reported, and the upstream is still disposed
            // afterwards.
            try {
                parent.onDispose.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxPlugins.reportError(e);
            }
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        /**
         * Runs after downstream has already terminated, so a failure here can only be reported,
         * not delivered.
         */
        public void callAfterTerminate() {
            try {
                parent.onAfterTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxPlugins.reportError(e);
            }
        }

        /**
         * Example: the source fails with an IOException and the onError callback throws an
         * IllegalStateException. Downstream then receives a CompositeException holding both, in
         * that order.
         */
        public void handleError(Throwable e) {
            try {
                parent.onError.onResult(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
            callAfterTerminate();
        }
    }
}
