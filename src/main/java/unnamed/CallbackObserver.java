/*
 * Completable observer with no callbacks of its own. It keeps the upstream Disposable in its own
 * atomic reference and marks itself disposed on completion or error. Errors are reported to
 * RxPlugins wrapped in OnErrorNotImplementedException.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable {

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        RxPlugins.reportError(new OnErrorNotImplementedException(e));
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable. A later one is disposed, and so is any
        // incoming one if this observer is already disposed.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
