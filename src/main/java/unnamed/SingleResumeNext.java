/*
 * A Single that recovers from an error by switching to another Single. Observer a subscribes to
 * the source and passes a success straight down. On an error, a calls the resume function and
 * subscribes the same downstream to the Single it returns. If the function throws, the original
 * error and the new one are sent down together in a CompositeException. Since a is also the
 * Disposable given downstream, disposing it cancels whichever upstream is current.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.ResumeSingleObserver;
import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResumeNext<T> extends Single<T> {

    public final SingleSource<? extends T> b;
    public final Transformer2<? super Throwable, ? extends SingleSource<? extends T>> c;

    public SingleResumeNext(SingleSource<? extends T> source, Transformer2<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction) {
        this.b = source;
        this.c = resumeFunction;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> downstream) {
        b.subscribe(new a<T>(downstream, c));
    }

    /**
     * Its atomic value is the current upstream Disposable; the first source sets it, and the
     * resumed source's observer replaces it.
     */
    public static final class a<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

        public final SingleObserver<? super T> b;
        public final Transformer2<? super Throwable, ? extends SingleSource<? extends T>> c;

        public a(SingleObserver<? super T> downstream,
                Transformer2<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction) {
            this.b = downstream;
            this.c = resumeFunction;
        }

        @Override
        public void onError(Throwable error) {
            SingleSource<? extends T> source;
            try {
                source = Preconditions3.checkNotNull(c.apply(error), "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                // Fatal throwables are rethrown here instead of being delivered as errors.
                Exceptions.throwIfFatal(ex);
                b.onError(new CompositeException(error, ex));
                return;
            }

            // ResumeSingleObserver swaps the new upstream into this reference and forwards to the
            // same downstream, which already holds this as its Disposable, so onSubscribe is not
            // called again.
            source.subscribe(new ResumeSingleObserver<T>(this, b));
        }

        @Override
        public void onSuccess(T value) {
            b.onSuccess(value);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first upstream; a second one is disposed and reported, so
            // downstream gets onSubscribe just once.
            if (DisposableHelper.setOnce(this, d)) {
                b.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // It counts as disposed once the reference holds the shared disposed marker, which
            // dispose also puts in place of any later upstream.
            return DisposableHelper.isDisposed(get());
        }
    }

}
