/*
 * Maps each upstream item to a MaybeSource, runs those sources concurrently, and emits their
 * successes downstream in the order they finish, under backpressure. subscribeActual wraps the
 * downstream in FlatMapMaybeSubscriber. It requests up to prefetch items upstream, or an unbounded
 * amount at Integer.MAX_VALUE, and asks for more as inner sources finish or values are emitted.
 * Values that cannot go out at once wait in a lazily created shared queue, which a drain loop
 * empties against the requested amount. The wip counter tracks upstream plus active inner sources.
 * When wip reaches zero with an empty queue the stream ends; errors are either reported at once or
 * held until then.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.FlowableSubscriber;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybe<T, R> extends FlowableOperator<T, R> {
    public final Transformer2<? super T, ? extends MaybeSource<? extends R>> mapper;
    public final boolean delayErrors;
    public final int prefetch;

    /**
     * The third argument is stored as delayErrors, and prefetch becomes the subscriber's
     * maxConcurrency.
     */
    public FlatMapMaybe(
            Flowable<T> source,
            Transformer2<? super T, ? extends MaybeSource<? extends R>> mapper,
            boolean debounceSelector, int prefetch) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = debounceSelector;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new FlatMapMaybeSubscriber<T, R>(
                s,
                mapper,
                delayErrors,
                prefetch
        ));
    }

    /**
     * Extends AtomicInteger to guard draining: only the thread that moves the counter from 0
     * emits, and later signals just raise it so the owner loops again. It is also the Subscription
     * handed downstream.
     */
    public static final class FlatMapMaybeSubscriber<T, R>
            extends AtomicInteger
            implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super R> downstream;

        public final Transformer2<? super T, ? extends MaybeSource<? extends R>> mapper;
        public final boolean delayErrors;
        /**
         * Upstream prefetch limit; Integer.MAX_VALUE means one unbounded request and no
         * replenishing per item.
         */
        public final int maxConcurrency;

        /**
         * Outstanding downstream demand, raised in request and lowered by each emission.
         */
        public final AtomicLong requested;

        public final CompositeDisposable inners;

        public final ErrorHolder errors;

        /**
         * Starts at 1 for the upstream itself. onNext adds one for each inner source and each
         * terminal signal removes one, so zero means everything has finished.
         */
        public final AtomicInteger wip;

        /**
         * Created on first need by getOrCreateQueue; null means nothing has been buffered yet.
         */
        public final AtomicReference<SpscLinkedArrayQueue<R>> queue;

        /**
         * Volatile because cancel may run on a thread other than the one draining.
         */
        public volatile boolean cancelled;

        public Subscription upstream;

        public FlatMapMaybeSubscriber(
                Subscriber<? super R> actual,
                Transformer2<? super T, ? extends MaybeSource<? extends R>> override,
                boolean l,
                int n) {
            this.downstream = actual;
            this.mapper = override;
            this.delayErrors = l;
            this.maxConcurrency = n;

            this.requested = new AtomicLong();
            this.inners = new CompositeDisposable();
            this.errors = new ErrorHolder();
            this.wip = new AtomicInteger(1);
            this.queue = new AtomicReference<SpscLinkedArrayQueue<R>>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription, so the initial request is issued only once.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // Downstream is subscribed before the upstream request, so items produced by that
                // request find a subscribed downstream.
                downstream.onSubscribe(this);

                // With prefetch 16, at most 16 upstream items are outstanding, and each is
                // replaced by a request for one more as capacity frees up.
                int c = maxConcurrency;
                if (c == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.request(c);
                }
            }
        }

        @Override
        public void onNext(T value) {
            MaybeSource<? extends R> ms;

            // A mapper exception or null result cancels upstream and goes through this
            // subscriber's own onError.
            try {
                ms = mapper.apply(value);
                Preconditions3.checkNotNull(ms, "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return;
            }

            // Counted before subscribing, so a source that finishes synchronously cannot bring wip
            // to zero too early.
            wip.getAndIncrement();

            InnerMaybeObserver inner = new InnerMaybeObserver();
            if (!cancelled) {
                if (inners.rejects(inner)) {
                    ms.subscribe(inner);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Removes the upstream's own share of wip.
            wip.decrementAndGet();
            // addThrowable fails only after the errors have been terminated; the error then goes
            // to the global handler instead.
            if (ExceptionHelper.addThrowable(errors, t)) {
                // Without delayErrors, running inner sources are disposed and the drain reports
                // the error on its next pass.
                if (!delayErrors) {
                    inners.dispose();
                }
                tryDrain();
            } else {
                RxPlugins.reportError(t);
            }
        }

        @Override
        public void onComplete() {
            // Upstream is done; termination still waits for inner sources to finish and the queue
            // to empty.
            wip.decrementAndGet();
            tryDrain();
        }

        @Override
        public void request(long n) {
            // validate rejects amounts that are not positive, and add caps the total at
            // Long.MAX_VALUE.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                tryDrain();
            }
        }

        @Override
        public void cancel() {
            // The flag is set first, so a running drain sees it, clears the queue and stops.
            cancelled = true;
            upstream.cancel();
            inners.dispose();
        }

        public void tryDrain() {
            // Only the caller that moves the counter from 0 drains; the others leave a missed pass
            // for it.
            if (getAndIncrement() == 0) {
                drain();
            }
        }

        public void drain() {
            // missed counts the passes owed; addAndGet at the end subtracts them and loops again
            // if more arrived meanwhile.
            int missed = 1;

            Subscriber<? super R> a = downstream;
            AtomicInteger wip = this.wip;
            AtomicReference<SpscLinkedArrayQueue<R>> queue = this.queue;

            for (; ; ) {

                long r = requested.get();
                long e = 0;

                // Emits queued values until demand r is met, the queue is empty, or the stream
                // ends.
                while (e != r) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    // Fail-fast mode: a stored error takes priority over queued values, which are
                    // dropped.
                    if (!delayErrors) {
                        Throwable ex = errors.get();
                        if (ex != null) {
                            ex = ExceptionHelper.terminate(errors);
                            clearQueue();
                            a.onError(ex);
                            return;
                        }
                    }

                    // wip is read before polling. If it were read after an empty poll, an inner
                    // source could queue its value and reach zero in between, and the stream would
                    // end with that value still queued.
                    boolean d = wip.get() == 0;

                    SpscLinkedArrayQueue<R> q = queue.get();
                    Object o = q != null ? q.poll() : null;

                    boolean empty = o == null;

                    if (d && empty) {
                        Throwable ex = ExceptionHelper.terminate(errors);
                        if (ex != null) {
                            a.onError(ex);
                        } else {
                            a.onComplete();
                        }
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext((R) o);

                    e++;
                }

                // Demand is used up, but termination needs no demand, so the same end checks run
                // without polling.
                if (e == r) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    if (!delayErrors) {
                        Throwable ex = errors.get();
                        if (ex != null) {
                            ex = ExceptionHelper.terminate(errors);
                            clearQueue();
                            a.onError(ex);
                            return;
                        }
                    }

                    boolean d = wip.get() == 0;

                    SpscLinkedArrayQueue<R> q = queue.get();

                    boolean empty = q == null || q.isEmpty();

                    if (d && empty) {
                        Throwable ex = ExceptionHelper.terminate(errors);
                        if (ex != null) {
                            a.onError(ex);
                        } else {
                            a.onComplete();
                        }
                        return;
                    }
                }

                // For example, emitting 3 values lowers requested by 3 and, with bounded prefetch,
                // asks upstream for 3 more items.
                if (e != 0) {
                    BackpressureHelper.produced(requested, e);

                    if (maxConcurrency != Integer.MAX_VALUE) {
                        upstream.request(e);
                    }
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Drops buffered values on cancel or on a fail-fast error.
         */
        public void clearQueue() {
            SpscLinkedArrayQueue<R> q = queue.get();
            if (q != null) {
                q.clear();
            }
        }

        /**
         * Inner observers may race here: the one that loses compareAndSet discards its new queue
         * and loops to return the winner's.
         */
        public SpscLinkedArrayQueue<R> getOrCreateQueue() {
            for (; ; ) {
                SpscLinkedArrayQueue<R> current = queue.get();
                if (current != null) {
                    return current;
                }
                // Flowable.bufferSize() sets the size of each linked segment; the queue itself
                // grows as needed.
                current = new SpscLinkedArrayQueue<R>(Flowable.bufferSize());
                if (queue.compareAndSet(null, current)) {
                    return current;
                }
            }
        }

        /**
         * Receives one inner source's result. It holds its own Disposable as an AtomicReference,
         * so the subscriber's inners composite can dispose it.
         */
        public final class InnerMaybeObserver
                extends AtomicReference<Disposable>
                implements MaybeObserver<R>, Disposable {

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce keeps the first Disposable and disposes any later one.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R value) {
                inners.matches(this);

                // Fast path: if no drain is running and this observer wins the guard, the value
                // can go straight downstream instead of into the queue.
                if (FlatMapMaybeSubscriber.this.get() == 0) {
                    boolean d;

                    if (FlatMapMaybeSubscriber.this.compareAndSet(0, 1)) {

                        if (wip.decrementAndGet() == 0) {
                            d = true;
                        } else {
                            d = false;
                        }


                        // With outstanding demand the value bypasses the queue; without it, the
                        // value is queued for a drain after the next request.
                        if (requested.get() != 0) {
                            downstream.onNext(value);
                            SpscLinkedArrayQueue<R> q = queue.get();

                            // Last active source with nothing buffered: the stream ends right
                            // after this value, and the guard stays held so no drain runs again.
                            if (d && (q == null || q.isEmpty())) {
                                Throwable ex = ExceptionHelper.terminate(errors);
                                if (ex != null) {
                                    downstream.onError(ex);
                                } else {
                                    downstream.onComplete();
                                }
                                return;
                            }

                            BackpressureHelper.produced(requested, 1);

                            if (maxConcurrency != Integer.MAX_VALUE) {
                                upstream.request(1);
                            }

                        } else {
                            SpscLinkedArrayQueue<R> q = getOrCreateQueue();

                            // The queue allows only one producer, so offers from concurrent inner
                            // observers are serialized on it.
                            synchronized (q) {
                                q.offer(value);
                            }
                        }
                        // Releases the guard; a nonzero result means other signals arrived
                        // meanwhile, and drain must handle them.
                        if (decrementAndGet() == 0) {
                            return;
                        }

                        drain();

                        return;
                    }
                }

                // Slow path: another thread holds the guard. The value is queued first and wip
                // lowered afterwards, so a drain that sees wip at zero also finds the value.
                SpscLinkedArrayQueue<R> q = getOrCreateQueue();

                synchronized (q) {
                    q.offer(value);
                }

                wip.decrementAndGet();

                if (getAndIncrement() != 0) {
                    return;
                }

                drain();
            }

            @Override
            public void onError(Throwable t) {
                inners.matches(this);
                if (ExceptionHelper.addThrowable(errors, t)) {
                    // Fail-fast stops upstream and the other inner sources; with delayErrors the
                    // failed source is replaced by a request for one more upstream item.
                    if (!delayErrors) {
                        upstream.cancel();
                        inners.dispose();
                    } else {
                        if (maxConcurrency != Integer.MAX_VALUE) {
                            upstream.request(1);
                        }
                    }
                    wip.decrementAndGet();
                    tryDrain();
                } else {
                    RxPlugins.reportError(t);
                }
            }

            @Override
            public void onComplete() {
                inners.matches(this);

                // An empty inner source takes the same fast path as onSuccess without a value: it
                // may end the stream or just request a replacement item.
                if (FlatMapMaybeSubscriber.this.get() == 0) {
                    boolean d;

                    if (FlatMapMaybeSubscriber.this.compareAndSet(0, 1)) {

                        if (wip.decrementAndGet() == 0) {
                            d = true;
                        } else {
                            d = false;
                        }

                        SpscLinkedArrayQueue<R> q = queue.get();

                        if (d && (q == null || q.isEmpty())) {
                            Throwable ex = ExceptionHelper.terminate(errors);
                            if (ex != null) {
                                downstream.onError(ex);
                            } else {
                                downstream.onComplete();
                            }
                            return;
                        }

                        if (maxConcurrency != Integer.MAX_VALUE) {
                            upstream.request(1);
                        }
                        if (decrementAndGet() == 0) {
                            return;
                        }

                        drain();

                        return;
                    }
                }

                wip.decrementAndGet();

                if (maxConcurrency != Integer.MAX_VALUE) {
                    upstream.request(1);
                }

                tryDrain();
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
