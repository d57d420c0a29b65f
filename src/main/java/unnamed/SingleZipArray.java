/*
 * Maybe operator that subscribes to every source and, once each has succeeded, passes their values
 * in source order to the zipper and emits its result. A ZipCoordinator counts down from the number
 * of sources; each ZipSingleObserver stores its value at its index, and the one that brings the
 * count to zero runs the zipper. An error or an empty completion from any source sets the count to
 * zero, disposes the other sources and signals downstream once, while later errors go to
 * RxPlugins.reportError. A single source is zipped through a mapping observer, without a
 * coordinator.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Waits until all MaybeSources signal their success values or any of them signals an error or completes,
 * in which case the downstream gets notified immediately and the other MaybeSources get cancelled.
 *
 * @param <T> the common element type
 * @param <R> the result type
 */
public final class SingleZipArray<T, R> extends Maybe<R> {

    /**
     * The order of the sources sets the order of values in the array passed to the zipper.
     */
    public final MaybeSource<? extends T>[] sources;
    
    public final Transformer2<? super Object[], ? extends R> zipper;
    
    public SingleZipArray(MaybeSource<? extends T>[] sources, Transformer2<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {

        MaybeSource<? extends T>[] sources = this.sources;
        int n = sources.length;
        
        // One source needs no coordination, because its value is wrapped in a one-element array
        // for the zipper.
        if (n == 1) {
            sources[0].subscribe(new MapSingle.MapSingleObserver<>(observer, new ZipperMapper()));
            return;
        }

        // With zero sources the coordinator starts at 0 and counts as cancelled, so the loop
        // returns at once and no terminal signal reaches the observer.
        ZipCoordinator<T, R> parent = new ZipCoordinator<>(observer, n, zipper);
        // onSubscribe comes before any source is subscribed, so downstream can dispose the
        // coordinator during the loop.
        observer.onSubscribe(parent);
        
        for (int i = 0; i < n; i++) {
            
            // Stops subscribing once an earlier source has failed or completed empty, or
            // downstream has disposed.
            if (parent.isCancelled()) {
                return;
            }

            MaybeSource<? extends T> source = sources[i];
            
            if (source == null) {
                NullPointerException ex = new NullPointerException("One of the sources is null");
                // getAndSet(0) lets only the first terminal event win; if the count was already
                // zero the error has nowhere to go and is reported globally.
                if (parent.getAndSet(0) > 0) {
                    parent.disposeOthers(i);
                    parent.downstream.onError(ex);
                } else {
                    RxPlugins.reportError(ex);
                }
                return;
            }
            
            // Each source gets the observer at its own index, so values land in source order
            // whichever source finishes first.
            source.subscribe(parent.observers[i]);
        }
    }
    
    /**
     * Adapts the array zipper to a single value, and a null result throws NullPointerException.
     */
    public final class ZipperMapper implements Transformer2<T, R> {
        @Override
        public R apply(T t) {
            R r = zipper.apply(new Object[] { t });
            Preconditions3.checkNotNull(r, "The zipper returned a null value");
            return r;
        }
    }
    
    /**
     * The AtomicInteger value is the number of sources that have yet to succeed; zero or below
     * means finished or disposed.
     */
    public static final class ZipCoordinator<T, R> extends AtomicInteger implements Disposable {

        public final MaybeObserver<? super R> downstream;
        
        public final Transformer2<? super Object[], ? extends R> zipper;
        
        public final ZipSingleObserver<T>[] observers;
        
        public final Object[] values;
        
        @SuppressWarnings("unchecked")
        public ZipCoordinator(MaybeObserver<? super R> observer, int n, Transformer2<? super Object[], ? extends R> zipper) {
            super(n);
            this.downstream = observer;
            this.zipper = zipper;
            ZipSingleObserver<T>[] observers = new ZipSingleObserver[n];
            for (int i = 0; i < n; i++) {
                observers[i] = new ZipSingleObserver<>(this, i);
            }
            this.observers = observers;
            this.values = new Object[n];
        }
        
        /**
         * Disposes every observer except the one at index, which has already terminated.
         */
        public void disposeOthers(int index) {
            ZipSingleObserver<T>[] observers = this.observers;
            int n = observers.length;
            for (int i = 0; i < index; i++) {
                ZipSingleObserver<T> o = observers[i];
                if (o == null)
                    throw null;
                DisposableHelper.dispose(o);
            }
            for (int i = index + 1; i < n; i++) {
                ZipSingleObserver<T> o = observers[i];
                if (o == null)
                    throw null;
                DisposableHelper.dispose(o);
            }
        }
        
        public boolean isCancelled() {
            return get() <= 0;
        }

        @Override
        public void dispose() {
            // Only the first call or terminal event finds a positive count and disposes the
            // observers, so later calls do nothing.
            if (getAndSet(0) > 0) {
                ZipSingleObserver<T>[] observers = this.observers;
                for (ZipSingleObserver<T> o : observers) {
                    if (o == null)
                        throw null;
                    DisposableHelper.dispose(o);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return get() <= 0;
        }
    }
    
    /**
     * The reference holds this source's upstream Disposable, so DisposableHelper.dispose can
     * cancel it even before onSubscribe arrives.
     */
    public static final class ZipSingleObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T> {

        public final ZipCoordinator<T, ?> parent;
        
        public final int index;

        public ZipSingleObserver(ZipCoordinator<T, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps the first Disposable and disposes any that arrives later, including
            // one that arrives after this observer was disposed.
            DisposableHelper.setOnce(this, d);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onSuccess(T value) {
            ZipCoordinator<T, ?> parent = this.parent;
            int index = this.index;
            
            // The value is stored before the decrement, so the observer that reaches zero sees
            // every slot filled.
            parent.values[index] = value;
            
            // With three sources the count goes 3, 2, 1, 0, and only the third success runs the
            // zipper, with the values in index order.
            if (parent.decrementAndGet() == 0) {
                Object r;
                
                try {
                    r = parent.zipper.apply(parent.values);
                    
                    Preconditions3.checkNotNull(r, "The zipper returned a null value");
                } catch (Throwable ex) {
                    // Fatal errors are rethrown, while others, including a null zipper result, go
                    // to downstream onError.
                    Exceptions.throwIfFatal(ex);
                    parent.downstream.onError(ex);
                    return;
                }
                
                ((MaybeObserver) parent.downstream).onSuccess(r);
            }
        }

        @Override
        public void onError(Throwable e) {
            ZipCoordinator<T, ?> parent = this.parent;
            int index = this.index;
            
            // Only the first terminal event finds a positive count.
            if (parent.getAndSet(0) > 0) {
                parent.disposeOthers(index);
                parent.downstream.onError(e);
            } else {
                RxPlugins.reportError(e);
            }
        }

        @Override
        public void onComplete() {
            ZipCoordinator<T, ?> parent = this.parent;
            int index = this.index;
            
            // A source that completes empty leaves nothing to zip, so downstream completes without
            // a value; a later empty completion is dropped silently.
            if (parent.getAndSet(0) > 0) {
                parent.disposeOthers(index);
                parent.downstream.onComplete();
            }
        }
    }
}
