/*
 * A Completable that runs the callable synchronously inside subscribe, ignoring its return value.
 * It completes when the call returns, or passes a non-fatal throwable to onError.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.Callable;

public final class CallableTask2 extends Completable {

    public final Callable<?> callable;

    public CallableTask2(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // The observer receives this disposable first. The isDisposed checks keep a disposed
        // observer from getting a terminal signal.
        Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        try {
            this.callable.call();
        } catch (Throwable th) {
            // Fatal JVM errors are rethrown instead of being delivered to onError.
            Exceptions.throwIfFatal(th);
            if (!disposable.isDisposed()) {
                observer.onError(th);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
