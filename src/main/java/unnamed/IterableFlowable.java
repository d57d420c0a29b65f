/*
 * Emits the elements of an Iterable to a Reactive Streams subscriber while honouring backpressure.
 * subscribeActual obtains the iterator. subscribeIterator probes hasNext once and either
 * terminates at once, on error or when empty, or hands the subscriber an iterator subscription.
 * The subscription's atomic long counts requested but not yet emitted items, and request() starts
 * a drain loop only when that count rises from zero, so one caller drains at a time. Conditional
 * subscribers get a variant that counts only accepted items, and both variants also support
 * synchronous fusion through poll and isEmpty.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import java.util.Iterator;

public final class IterableFlowable<T> extends Flowable<T> {

    public final Iterable<? extends T> iterable;

    public IterableFlowable(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    /**
     * The first hasNext is checked here, so an empty iterator completes without any request. The
     * drain loops and poll rely on that earlier true result and call next() before their first
     * hasNext().
     */
    public static <T> void subscribeIterator(Subscriber<? super T> s, Iterator<? extends T> it) {
        boolean hasNext;

        try {
            hasNext = it.hasNext();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            s.onSubscribe(EmptySubscription.INSTANCE);
            s.onError(ex);
            return;
        }

        if (!hasNext) {
            s.onSubscribe(EmptySubscription.INSTANCE);
            s.onComplete();
            return;
        }

        // A ConditionalSubscriber can reject items through tryOnNext, and only the conditional
        // subscription takes that return value into account.
        if (s instanceof ConditionalSubscriber) {
            s.onSubscribe(new ConditionalIteratorSubscription<T>((ConditionalSubscriber<? super T>)s, it));
        } else {
            s.onSubscribe(new IteratorSubscription2<T>(s, it));
        }
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {

        Iterator<? extends T> it;

        try {
            it = iterable.iterator();
        } catch (Throwable e) {
            // iterator() failures are still preceded by an EmptySubscription, since onSubscribe
            // must come before onError.
            Exceptions.throwIfFatal(e);
            s.onSubscribe(EmptySubscription.INSTANCE);
            s.onError(e);
            return;
        }

        subscribeIterator(s, it);
    }

    /**
     * The inherited atomic long value is the outstanding request count, read and changed through
     * get, addAndGet and BackpressureHelper.add.
     */
    public abstract static class IteratorSubscription<T> extends NoOfferAtomicLong<T> {

        /**
         * Set to null by clear(), after which isEmpty reports true and poll returns null.
         */
        public Iterator<? extends T> iterator;

        /**
         * Volatile because cancel may come from another thread. The drain loops re-check it after
         * each call into the iterator or subscriber.
         */
        public volatile boolean cancelled;

        /**
         * Lets poll skip hasNext on its first call, because subscribeIterator has already seen
         * true.
         */
        public boolean started;

        public IteratorSubscription(Iterator<? extends T> iterator) {
            this.iterator = iterator;
        }

        @Override
        public final void cancel() {
            cancelled = true;
        }

        @Override
        public final void clear() {
            iterator = null;
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // add returns the count before adding, and only a call that saw zero owns the
                // drain. Example: a drain loop is running with 3 outstanding when request(5)
                // arrives. The count becomes 8 and add returns 3, so this call returns and the
                // running loop picks up the extra 5 when it re-reads get().
                if (BackpressureHelper.add(this, n) == 0L) {
                    // Long.MAX_VALUE means unbounded demand, so the loop that needs no counting is
                    // used.
                    if (n == Long.MAX_VALUE) {
                        drainUnbounded();
                    } else {
                        drainBounded(n);
                    }
                }
            }
        }

        @Override
        public final boolean isEmpty() {
            Iterator<? extends T> it = iterator;
            return it == null || !it.hasNext();
        }

        @Override
        public final T poll() {
            Iterator<? extends T> it = iterator;
            if (it == null) {
                return null;
            }
            // Example with an iterator over [a, b]: the first poll returns a without calling
            // hasNext, the second sees true and returns b, and the third sees false and returns
            // null, which ends a synchronously fused stream.
            if (!started) {
                started = true;
            } else
            if (!it.hasNext()) {
                return null;
            }

            T v = iterator.next();

            Preconditions3.checkNotNull(v, "Iterator.next() returned a null value");

            return v;
        }

        @Override
        public final int requestFusion(int mode) {
            // only synchronous fusion is supported
            return mode & 1;
        }

        public abstract void drainBounded(long n);
        public abstract void drainUnbounded();
    }

    public static final class IteratorSubscription2<T> extends IteratorSubscription<T> {

        public final Subscriber<? super T> actual;

        public IteratorSubscription2(Subscriber<? super T> actual, Iterator<? extends T> iterator) {
            super(iterator);
            this.actual = actual;
        }

        /**
         * e counts items emitted in this round and n is how many may be emitted. When e reaches n,
         * the request count is re-read. If nothing new arrived, e is subtracted, and a result of
         * zero ends the loop and gives up drain ownership. Example: with request(2) and five
         * items, two are emitted, get() returns 2, addAndGet(-2) returns 0 and the loop exits. A
         * later request(3) then starts again from zero.
         */
        @Override
        public void drainBounded(long n) {
            Iterator<? extends T> it = iterator;
            Subscriber<? super T> a = actual;

            for (;;) {
                long e = 0;

                for (;;) {
                    if (e != n) {

                        if (cancelled) {
                            return;
                        }

                        T v;

                        try {
                            v = it.next();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            a.onError(ex);
                            return;
                        }

                        // next() may have run long enough for a cancel to arrive, so nothing is
                        // emitted after it.
                        if (cancelled) {
                            return;
                        }

                        // Reactive Streams forbids null items, so a null from the iterator ends
                        // the stream with an error.
                        if (v == null) {
                            a.onError(new NullPointerException("Iterator.next() returned a null value"));
                            return;
                        }

                        a.onNext(v);

                        if (cancelled) {
                            return;
                        }

                        boolean b;

                        try {
                            b = it.hasNext();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            a.onError(ex);
                            return;
                        }

                        // hasNext is checked right after each emission, so completion follows the
                        // last item without waiting for another request.
                        if (!b) {
                            if (!cancelled) {
                                a.onComplete();
                            }
                            return;
                        }

                        e++;
                    } else {
                        n = get();
                        if (e == n) {
                            // If requests arrived while emitting, addAndGet leaves a positive
                            // count, and the loop continues with that as the new n.
                            n = addAndGet(-e);
                            if (n == 0L) {
                                return;
                            }
                            e = 0L;
                        }
                    }
                }
            }
        }

        @Override
        public void drainUnbounded() {
            // Each item goes through the same cancel checks as drainBounded, but the request count
            // is never read or decremented.
            Iterator<? extends T> it = iterator;
            Subscriber<? super T> a = actual;

            for (;;) {

                if (cancelled) {
                    return;
                }

                T v;

                try {
                    v = it.next();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    a.onError(ex);
                    return;
                }

                if (cancelled) {
                    return;
                }

                if (v == null) {
                    a.onError(new NullPointerException("Iterator.next() returned a null value"));
                    return;
                }

                a.onNext(v);

                if (cancelled) {
                    return;
                }

                boolean b;

                try {
                    b = it.hasNext();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    a.onError(ex);
                    return;
                }

                if (!b) {
                    if (!cancelled) {
                        a.onComplete();
                    }
                    return;
                }
            }
        }
    }

    public static final class ConditionalIteratorSubscription<T> extends IteratorSubscription<T> {

        public final ConditionalSubscriber<? super T> conditionalActual;

        public ConditionalIteratorSubscription(ConditionalSubscriber<? super T> actual, Iterator<? extends T> iterator) {
            super(iterator);
            this.conditionalActual = actual;
        }

        @Override
        public void drainBounded(long n) {
            Iterator<? extends T> it = iterator;
            ConditionalSubscriber<? super T> a = conditionalActual;

            for (;;) {
                long e = 0;

                for (;;) {
                    if (e != n) {

                        if (cancelled) {
                            return;
                        }

                        T v;

                        try {
                            v = it.next();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            a.onError(ex);
                            return;
                        }

                        if (cancelled) {
                            return;
                        }

                        if (v == null) {
                            a.onError(new NullPointerException("Iterator.next() returned a null value"));
                            return;
                        }

                        // A false return means the subscriber dropped the item. It does not use up
                        // a request, so the loop fetches another item under the same n.
                        boolean b = a.tryOnNext(v);

                        if (cancelled) {
                            return;
                        }

                        boolean c;

                        try {
                            c = it.hasNext();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            a.onError(ex);
                            return;
                        }

                        if (!c) {
                            if (!cancelled) {
                                a.onComplete();
                            }
                            return;
                        }

                        if (b) {
                            e++;
                        }
                    } else {
                        n = get();
                        if (e == n) {
                            n = addAndGet(-e);
                            if (n == 0L) {
                                return;
                            }
                            e = 0L;
                        }
                    }
                }
            }
        }

        @Override
        public void drainUnbounded() {
            Iterator<? extends T> it = iterator;
            ConditionalSubscriber<? super T> a = conditionalActual;

            for (;;) {

                if (cancelled) {
                    return;
                }

                T v;

                try {
                    v = it.next();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    a.onError(ex);
                    return;
                }

                if (cancelled) {
                    return;
                }

                if (v == null) {
                    a.onError(new NullPointerException("Iterator.next() returned a null value"));
                    return;
                }

                // With unbounded demand nothing is counted, so the tryOnNext result does not
                // matter.
                a.tryOnNext(v);

                if (cancelled) {
                    return;
                }

                boolean b;

                try {
                    b = it.hasNext();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    a.onError(ex);
                    return;
                }

                if (!b) {
                    if (!cancelled) {
                        a.onComplete();
                    }
                    return;
                }
            }
        }

    }
}
