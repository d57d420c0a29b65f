package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask2 extends CompletionTask {

    public final Callable<?> callable;

    public CallableTask2(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        Disposable disposable = DisposableFactory.create();
        // Subscribe is signalled before the call so the observer can dispose while it runs.
        observer.onSubscribe(disposable);
        try {
            this.callable.call();
        } catch (Throwable th) {
            // Fatal errors are rethrown; others reach onError unless the observer disposed
            // meanwhile.
            RxErrors.throwIfFatal(th);
            if (!((TrackedDisposable) disposable).isDisposed()) {
                observer.onError(th);
            }
            return;
        }
        if (!((TrackedDisposable) disposable).isDisposed()) {
            observer.onComplete();
        }
    }
}
