/*
 * Single operator that passes each success value to a Callback before forwarding it downstream.
 * The subscription and errors pass straight through the inner observer. If the callback throws,
 * the value is replaced by that error.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class DoOnNextOperator<T> extends Single<T> {
    public final SingleSource<T> source;
    public final Callback<? super T> consumer;

    public DoOnNextOperator(SingleSource<T> source, Callback<? super T> consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // Each subscriber gets its own inner observer, so the callback runs once per subscription.
        source.subscribe(new DoOnNextObserver(observer));
    }

    public final class DoOnNextObserver implements SingleObserver<T> {
        public final SingleObserver<? super T> downstream;

        public DoOnNextObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onSuccess(T value) {
            // Example: if the callback throws an IllegalStateException, the downstream sees
            // onError with that exception and never sees onSuccess.
            try {
                consumer.onResult(value);
            } catch (Throwable e) {
                // Fatal JVM errors are rethrown here instead of being delivered as ordinary
                // errors.
                Exceptions.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }

            this.downstream.onSuccess(value);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Passes the upstream Disposable through unchanged, so disposing downstream disposes
            // the source directly.
            this.downstream.onSubscribe(d);
        }
    }
}
