package unnamed;

import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.Callable;

/**
 * Calls the given callable when a MaybeObserver subscribes and
 * emits its value, completes empty if it returns null, or calls
 * onError with the exception it throws.
 *
 * @param <T> the result type
 */
public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {

    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
    	
        Disposable d = Disposables.empty();
        
        observer.onSubscribe(d);
        
        // Disposing in onSubscribe stops the call before the callable runs.
        if (d.isDisposed()) {
            return;
        }

        T value;
        try {
            value = callable.call();            
        } 
        catch (Throwable e) {
        	
            Exceptions.throwIfFatal(e);
            
            // After disposal the observer must get no signals, so the error goes to the global
            // handler.
            if (!d.isDisposed()) {            
            	observer.onError(e);
            } 
            else {
                RxPlugins.reportError(e);
            }
            return;
        }

        if (d.isDisposed()) {
            return;
        }
        // A null result is reported as empty rather than as an error.
        if (value == null) {
        	observer.onComplete();
        } 
        else {
        	observer.onSuccess(value);
        }
    }
    
}
