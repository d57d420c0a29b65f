/*
 * Bridges a future to a FutureCallback: when run, it reads the result and calls exactly one of
 * onSuccess or onFailure.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/** Runs when the future completes and passes its value or failure to the callback. */
public final class CallbackListener<V> implements Runnable {
    public final ListenableFuture<V> future;
    public final FutureCallback<? super V> callback;

    public CallbackListener(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        V value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            // Unwraps ExecutionException so the callback sees the task's own exception; other
            // throwables, such as a CancellationException, are passed on as they are.
            callback.onFailure(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (Throwable t) {
            callback.onFailure(t);
            return;
        }
        // This call sits outside the try, so an exception thrown by onSuccess is not reported to
        // onFailure.
        callback.onSuccess(value);
    }
}
