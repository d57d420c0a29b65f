/*
 * Completable that maps every item of an Observable source to a CompletableSource, subscribes to
 * all of them at once, and completes after the source and every inner source have completed. The
 * subscriber's own AtomicInteger value counts what is still active: the upstream counts as one,
 * each subscribed inner adds one, and the decrement that reaches zero signals downstream. Errors
 * collect in an ErrorHolder; with delayErrors they wait until all sources finish, otherwise the
 * first one disposes everything and is emitted at once.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.util.ExceptionHelper;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletable<T> extends Completable implements FuseToObservable<T> {
    public final ObservableSource<T> source;
    public final Transformer2<? super T, ? extends CompletableSource> mapper;
    public final boolean delayErrors;

    public FlatMapCompletable(ObservableSource<T> source, Transformer2<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public Observable<T> fuseToObservable() {
        // Fusion hands the same source, mapper and delayErrors flag to RxJava's
        // ObservableFlatMapCompletable.
        return new ObservableFlatMapCompletable<T>(this.source, this.mapper::apply, this.delayErrors);
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        // A new subscriber per subscription, so the counter, error holder and inner set are never
        // shared between subscribers.
        this.source.subscribe(new FlatMapCompletableSubscriber<>(completableObserver, this.mapper, this.delayErrors));
    }

    /**
     * Counter example: three items mapped moves the count 1 to 4; once the upstream and all three
     * inners complete it reaches 0 and downstream completes.
     */
    public static final class FlatMapCompletableSubscriber<T> extends AtomicInteger implements Disposable, Observer<T> {

        public FlatMapCompletableSubscriber(CompletableObserver actual, Transformer2<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.set = new CompositeDisposable();
            this.errors = new ErrorHolder();
            // The initial 1 stands for the still-running upstream, so inner completions alone can
            // never bring the count to zero.
            this.lazySet(1);
        }

        @Override
        public void onSubscribe(Disposable Disposable) {
            // validate rejects a second onSubscribe, so the upstream is set and downstream told
            // exactly once.
            if(DisposableHelper.validate(this.upstream, Disposable)) {
                this.upstream = Disposable;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T value) {
            CompletableSource cs;
            try {
                cs = this.mapper.apply(value);
                Preconditions3.checkNotNull(cs, "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.upstream.dispose();
                this.onError(ex);
                return;
            }

            // The count is raised before subscribing, because an inner that completes
            // synchronously would otherwise decrement first and could reach zero early.
            this.getAndIncrement();
            InnerObserver inner = new InnerObserver();
            // After dispose, or if the set refuses the inner, the CompletableSource is not
            // subscribed.
            if(!this.disposed && this.set.add(inner)) {
                cs.subscribe(inner);
            }

        }

        @Override
        public void onError(Throwable e) {
            // addThrowable fails once the holder has been terminated; such late errors go to
            // RxPlugins.reportError instead of downstream.
            if (ExceptionHelper.addThrowable(this.errors, e)) {
                if (this.delayErrors) {
                    // In delay mode an error is treated as one more finished source; only the
                    // final decrement emits, with every collected error.
                    if (this.decrementAndGet() == 0) {
                        e = ExceptionHelper.terminate(this.errors);
                        this.downstream.onError(e);
                    }
                } else {
                    this.dispose();
                    // getAndSet(0) lets only the first immediate error emit; later calls,
                    // including onComplete, find 0 and decrement to -1, so no second terminal
                    // event follows.
                    if(this.getAndSet(0) > 0) {
                        e = ExceptionHelper.terminate(this.errors);
                        this.downstream.onError(e);
                    }
                }
            } else {
                RxPlugins.reportError(e);
            }
        }

        @Override
        public void onComplete() {
            // Reached by the upstream and by each inner; whichever brings the count to zero emits,
            // as an error if any was collected in delay mode.
            if (this.decrementAndGet() == 0) {
                Throwable error = ExceptionHelper.terminate(this.errors);
                if(error != null) {
                    this.downstream.onError(error);
                } else {
                    this.downstream.onComplete();
                }
            }
        }

        @Override
        public void dispose() {
            // The flag is set first so an onNext racing with dispose skips subscribing its new
            // inner.
            this.disposed = true;
            this.upstream.dispose();
            this.set.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        public final ErrorHolder errors;
        public final CompositeDisposable set;
        public final CompletableObserver downstream;
        public final Transformer2<? super T, ? extends CompletableSource> mapper;
        public final boolean delayErrors;
        public volatile boolean disposed;
        public Disposable upstream;

        /**
         * Removes itself from the set before reporting so the set only holds inners that are still
         * running.
         */
        public final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce keeps the first disposable and disposes any later one.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                FlatMapCompletable.FlatMapCompletableSubscriber.this.set.delete(this);
                FlatMapCompletable.FlatMapCompletableSubscriber.this.onError(e);
            }

            @Override
            public void onComplete() {
                FlatMapCompletable.FlatMapCompletableSubscriber.this.set.delete(this);
                FlatMapCompletable.FlatMapCompletableSubscriber.this.onComplete();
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
    }
}
