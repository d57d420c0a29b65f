/*
 * Subscribes to source and passes its completion downstream; on error it asks mapper for a
 * fallback CompletableSource and subscribes to that, whose own terminal signal then goes
 * downstream unchanged. One AtomicDisposable is given to downstream and receives the source's
 * disposable and later the fallback's through replace. If mapper throws, downstream gets a
 * CompositeException of the mapper failure and the original error; if it returns null, downstream
 * gets a NullPointerException caused by the original error.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;

/**
 * Resumes a completable source with an alternative completable upon encountering an error.
 */
public final class OnErrorResumeCompletable extends Completable {
    public final CompletableSource source;
    public final Transformer2<? super Throwable, ? extends CompletableSource> mapper;

    public OnErrorResumeCompletable(CompletableSource source, Transformer2<? super Throwable, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        AtomicDisposable tracker = new AtomicDisposable();
        // Downstream receives the tracker before the source is subscribed, so it can dispose even
        // before the first disposable arrives.
        observer.onSubscribe(tracker);

        source.subscribe(new ResumeObserver(observer, tracker));
    }

    public final class ResumeObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final AtomicDisposable tracker;

        public ResumeObserver(CompletableObserver downstream, AtomicDisposable tracker) {
            this.downstream = downstream;
            this.tracker = tracker;
        }

        @Override
        public void onError(Throwable e) {
            CompletableSource next;

            try {
                next = mapper.apply(e);
            } catch (Throwable e1) {
                // Fatal errors are rethrown rather than wrapped and delivered.
                Exceptions.throwIfFatal(e1);

                // The mapper failure comes first in the composite, the original error second.
                downstream.onError(new CompositeException(e1, e));

                return;
            }

            if (next == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                downstream.onError(npe);

                return;
            }

            // Errors from the fallback are not mapped again; FallbackObserver forwards them as
            // they are.
            next.subscribe(new FallbackObserver());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            tracker.replace(disposable);
        }

        public final class FallbackObserver implements CompletableObserver {
            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                tracker.replace(disposable);
            }
        }
    }
}
