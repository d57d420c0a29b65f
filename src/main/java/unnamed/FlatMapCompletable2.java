/*
 * Turns a single value into a completion: when the SingleSource succeeds, its value is mapped to a
 * CompletableSource, which is then subscribed, and that source's completion or error goes
 * downstream. One observer object acts as both the SingleObserver and the CompletableObserver, and
 * as an AtomicReference it holds whichever upstream Disposable is current, so disposing it cancels
 * the single or the completable, whichever is active.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletable2<T> extends Completable {
    public final SingleSource<T> source;

    public final Transformer2<? super T, ? extends CompletableSource> mapper;

    public FlatMapCompletable2(SingleSource<T> observableSource, Transformer2<? super T, ? extends CompletableSource> mapperFunction) {
        this.source = observableSource;
        this.mapper = mapperFunction;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        FlatMapCompletableObserver<T> parent = new FlatMapCompletableObserver<T>(observer, mapper);
        // The downstream receives the disposable before upstream is subscribed, so it can dispose
        // at once; DisposableHelper then disposes any disposable that arrives later.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    public static final class FlatMapCompletableObserver<T>
    extends AtomicReference<Disposable>
    implements SingleObserver<T>, CompletableObserver, Disposable {

        public final CompletableObserver downstream;

        public final Transformer2<? super T, ? extends CompletableSource> mapper;

        public FlatMapCompletableObserver(CompletableObserver actual,
        		Transformer2<? super T, ? extends CompletableSource> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            CompletableSource cs;

            try {
                Object mapped = mapper.apply(t);
                Preconditions3.checkNotNull(mapped, "The mapper returned a null CompletableSource");
                cs = (CompletableSource) mapped;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }

            // If disposal happened while mapping, the completable is never subscribed.
            if (!isDisposed()) {
                cs.subscribe(this);
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace swaps the finished single's disposable for the completable's without
            // disposing the old one.
            DisposableHelper.replace(this, d);
        }

        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
