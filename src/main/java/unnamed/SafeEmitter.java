/*
 * Bridges a Completable source to its observer. The atomic reference holds the attached resource,
 * and swapping in DISPOSED marks termination. onComplete and tryOnError race through getAndSet, so
 * only one caller delivers a terminal signal. setDisposable and setCancellable attach the resource
 * through DisposableHelper, which disposes it at once if the emitter has already ended.
 */
package unnamed;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emitter handed to an EmitterConsumer. It subscribes itself to the observer, lets only the
 * first terminal signal through, and disposes the attached resource once terminated or disposed.
 * Errors after termination go to RxPlugins.
 */
public final class SafeEmitter extends AtomicReference<Disposable> implements CompletableEmitter, Disposable {

    public final CompletableObserver downstream;

    public SafeEmitter(CompletableObserver downstream) {
        this.downstream = downstream;
        // Subscribing in the constructor lets the observer dispose the emitter before the source
        // emits anything.
        downstream.onSubscribe(this);
    }

    @Override
    public void onComplete() {
        // The plain get skips the write once the emitter has terminated. getAndSet then settles
        // the race, and only the thread that saw a non-DISPOSED value calls downstream.
        if (get() != DisposableHelper.DISPOSED) {
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    downstream.onComplete();
                } finally {
                    // Disposal sits in finally so the resource is released even if the observer
                    // throws; a null value means no resource was attached.
                    if (d != null) {
                        d.dispose();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!tryOnError(t)) {
            RxPlugins.reportError(t);
        }
    }

    @Override
    public boolean tryOnError(Throwable t) {
        // A null error is replaced, so downstream always receives a Throwable.
        if (t == null) {
            t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        if (get() != DisposableHelper.DISPOSED) {
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                try {
                    downstream.onError(t);
                } finally {
                    if (d != null) {
                        d.dispose();
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDisposable(Disposable d) {
        DisposableHelper.set(this, d);
    }

    @Override
    public void setCancellable(Cancellable c) {
        setDisposable(new CancellableDisposable(c));
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
