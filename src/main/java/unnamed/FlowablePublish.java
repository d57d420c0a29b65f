/*
 * Implements a connectable Flowable that shares one upstream subscription among many subscribers.
 * PublishSource adds each subscriber's InnerSubscription to the PublishSubscriber held in
 * connectionRef, creating one if none is live. connect reuses or creates that same
 * PublishSubscriber and subscribes it to upstream once. The PublishSubscriber buffers upstream
 * items in a queue, and its drain loop emits each item to all subscribers at the pace of the
 * slowest, then requests from upstream as many items as it emitted. Termination or dispose swaps
 * in the TERMINATED array and clears connectionRef, so the next subscribe or connect starts a
 * fresh connection.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;
import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlowablePublish extends ConnectableFlowable {
    public final int bufferSize;
    public final Publisher onSubscribe;
    public final Flowable upstream;
    /**
     * Shared with PublishSource; holds the current connection, or null after that connection
     * terminates or is disposed.
     */
    public final AtomicReference connectionRef;


    public FlowablePublish(Publisher item, Flowable upstream, AtomicReference connectionRef, int i) {
        this.onSubscribe = item;
        this.upstream = upstream;
        this.connectionRef = connectionRef;
        this.bufferSize = i;
    }

    public static <T> ConnectableFlowable<T> publish(Flowable<T> item, int bufferSize) {
        AtomicReference atomicReference = new AtomicReference();
        // The same AtomicReference goes to both the source and the operator, so subscribers and
        // connect meet at the same PublishSubscriber.
        PublishSource onSubscribe = new PublishSource(atomicReference, bufferSize);

        return new FlowablePublish(onSubscribe, item, atomicReference, bufferSize);
    }

    @Override
    public void subscribeActual(Subscriber s) {
        // Subscribers join the shared connection instead of subscribing upstream themselves; no
        // items reach them before connect.
        this.onSubscribe.subscribe(s);
    }

    /**
     * Hands the current connection (a new one if there is none or it is disposed) to the
     * consumer, then subscribes it to the upstream. The connection's done flag makes only the
     * first connect subscribe the upstream.
     */
    @Override
    public void connect(Consumer connection) {
        PublishSubscriber ps;
        // Retries when another thread swapped the connection in between; a disposed connection is
        // replaced, never reused.
        for (;;) {
            ps = (PublishSubscriber) this.connectionRef.get();
            if (ps == null || ps.isDisposed()) {
                PublishSubscriber fresh = new PublishSubscriber(this.connectionRef, this.bufferSize);
                if (!this.connectionRef.compareAndSet(ps, fresh)) {
                    continue;
                }
                ps = fresh;
            }
            break;
        }
        // Reading the flag first skips the CAS once connected; among racing callers, only the one
        // that wins the CAS subscribes upstream.
        boolean doConnect = !ps.done.get() && ps.done.compareAndSet(false, true);
        try {
            // The consumer gets the connection before upstream is subscribed, so it can dispose it
            // even when upstream emits synchronously. If accept throws, fatal errors are rethrown
            // and others are wrapped, and upstream is not subscribed.
            connection.accept(ps);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        if (doConnect) {
            this.upstream.subscribe(ps);
        }
    }

    /**
     * The AtomicLong value is the subscriber's total requested amount, with Long.MIN_VALUE meaning
     * cancelled; emitted changes only inside drain.
     */
    public static final class InnerSubscription<T> extends AtomicLong implements Subscription {
        /**
         * Null until PublishSource has added this subscription to a connection; request and cancel
         * skip draining while it is null.
         */
        public volatile PublishSubscriber<T> parent;
        public final Subscriber<? super T> downstream;
        public long emitted;

        public InnerSubscription(Subscriber<? super T> item) {
            this.downstream = item;
        }

        @Override
        public void cancel() {
            long requested = get();
            // getAndSet lets only the first cancel remove and drain. Draining afterwards lets the
            // remaining subscribers, no longer held to this one's demand, receive items.
            if (requested != Long.MIN_VALUE && getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
                PublishSubscriber<T> p = parent;
                if (p != null) {
                    p.remove(this);
                    p.drain();
                }
            }
        }

        @Override
        public void request(long value) {
            // Adds to the requested total in a CAS loop capped at Long.MAX_VALUE. For example, 3
            // plus 5 gives 8, and MAX_VALUE-2 plus 5 gives MAX_VALUE. A cancelled or already
            // unbounded count is left unchanged, and then the parent drains.
            if (SubscriptionHelper.validate(value)) {
                while (true) {
                    long request = get();
                    if (request == Long.MIN_VALUE
                            || request == Long.MAX_VALUE
                            || compareAndSet(
                            request,
                            BackpressureHelper.addCap(request, value))) {
                        PublishSubscriber<T> p = this.parent;
                        if (p != null) {
                            p.drain();
                            return;
                        }
                        return;
                    }
                }

            }
        }
    }

    /**
     * The AtomicInteger value counts drain calls so that one thread drains at a time; subscribers
     * is a copy-on-write array.
     */
    public static final class PublishSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Disposable {

        /**
         * These are two distinct empty arrays compared by identity: EMPTY means no subscribers,
         * and TERMINATED means the connection accepts no more.
         */
        public static final InnerSubscription[] EMPTY = new InnerSubscription[0];
        public static final InnerSubscription[] TERMINATED = new InnerSubscription[0];
        public final AtomicReference<Subscription> subscription = new AtomicReference();
        public final AtomicReference<InnerSubscription<T>[]> subscribers = new AtomicReference(EMPTY);
        /**
         * Set by the first connect, so upstream is subscribed at most once per connection.
         */
        public final AtomicBoolean done;
        public final int bufferSize;
        public final AtomicReference<PublishSubscriber<T>> connectionRef;
        public volatile SimpleQueue<T> queue;
        /**
         * 0 means the connection's own SpscArrayQueue; 1 or 2 means the upstream queue is fused
         * synchronously or asynchronously. In mode 1, upstream is never asked for more.
         */
        public int sourceMode;
        /**
         * Null while running, then CompleteSignal.COMPLETE or an ErrorNotification; only the first
         * terminal signal is kept.
         */
        public volatile Object terminal;

        public PublishSubscriber(AtomicReference<PublishSubscriber<T>> item, int bufferSize) {
            this.connectionRef = item;
            this.done = new AtomicBoolean();
            this.bufferSize = bufferSize;
        }

        @Override
        public void onError(Throwable error) {
            // A second error cannot be delivered downstream, so it goes to RxPlugins.reportError.
            if (this.terminal == null) {
                this.terminal = new CompleteSignal.ErrorNotification(error);
                this.drain();
            } else {
                RxPlugins.reportError(error);
            }

        }

        /**
         * Completion ends the connection only once the queue is empty, so buffered items still go
         * out. An error ends it at once, ahead of queued items, and goes to RxPlugins when nobody
         * is subscribed. In both cases connectionRef is cleared only if it still holds this
         * connection.
         */
        public boolean checkTerminated(Object laTerminal, boolean empty) {
            if (laTerminal != null) {
                if (laTerminal == CompleteSignal.COMPLETE) {
                    if (empty) {
                        this.connectionRef.compareAndSet(this, null);
                        InnerSubscription[] array = this.subscribers.getAndSet(TERMINATED);
                        int len = array.length;

                        for (int i = 0; i < len; ++i) {
                            InnerSubscription<T> inner = array[i];
                            inner.downstream.onComplete();
                        }

                        return true;
                    }
                } else {
                    Throwable e = ((CompleteSignal.ErrorNotification) laTerminal).error;
                    this.connectionRef.compareAndSet(this, null);
                    InnerSubscription[] array = this.subscribers.getAndSet(TERMINATED);
                    if (array.length != 0) {
                        int len = array.length;

                        for (int i = 0; i < len; ++i) {
                            InnerSubscription<T> inner = array[i];
                            inner.downstream.onError(e);
                        }
                    } else {
                        RxPlugins.reportError(e);
                    }

                    return true;
                }
            }

            return false;
        }

        @Override
        public void onComplete() {
            if (this.terminal == null) {
                this.terminal = CompleteSignal.COMPLETE;
                this.drain();
            }

        }

        public void drain() {
            // A nonzero count means another thread is draining; the increment tells that thread to
            // loop again.
            if (this.getAndIncrement() != 0) {
                return;
            }
            AtomicReference<InnerSubscription<T>[]> subscribersRef = this.subscribers;
            InnerSubscription[] subs = subscribersRef.get();
            int missed = 1;

            outer:
            while (true) {
                Object laTerminal = this.terminal;
                SimpleQueue q = this.queue;
                boolean empty = q == null || q.isEmpty();
                if (this.checkTerminated(laTerminal, empty)) {
                    return;
                }

                // Demand is the smallest requested-minus-emitted over live subscribers. For
                // example, if A requested 5 and got 2 and B requested 10 and got 9, only 1 item
                // goes out. An unbounded subscriber never counts emitted, so its term stays
                // MAX_VALUE.
                if (!empty) {
                    int n = subs.length;
                    int len = subs.length;
                    int cancelled = 0;
                    long maxRequested = Long.MAX_VALUE;

                    for (int i = 0; i < len; ++i) {
                        InnerSubscription inner = subs[i];
                        long requested = inner.get();
                        if (requested != Long.MIN_VALUE) {
                            maxRequested = Math.min(maxRequested, requested - inner.emitted);
                        } else {
                            ++cancelled;
                        }
                    }

                    // With no live subscribers, including none at all, one item is polled and
                    // dropped and a replacement is requested, so upstream keeps flowing instead of
                    // backing up.
                    if (n == cancelled) {
                        laTerminal = this.terminal;

                        Object value;
                        try {
                            value = q.poll();
                        } catch (Throwable error) {
                            Exceptions.throwIfFatal(error);
                            this.subscription.get().cancel();
                            laTerminal = new CompleteSignal.ErrorNotification(error);
                            this.terminal = laTerminal;
                            value = null;
                        }

                        if (this.checkTerminated(laTerminal, value == null)) {
                            return;
                        }

                        if (this.sourceMode != 1) {
                            this.subscription.get().request(1L);
                        }
                        continue;
                    }

                    // Emits up to maxRequested items, each to every live subscriber in the
                    // snapshot subs.
                    int emittedCount = 0;
                    long batch;
                    while (true) {
                        batch = emittedCount;
                        if (batch >= maxRequested) {
                            break;
                        }
                        laTerminal = this.terminal;

                        Object value;
                        try {
                            value = q.poll();
                        } catch (Throwable error) {
                            Exceptions.throwIfFatal(error);
                            this.subscription.get().cancel();
                            laTerminal = new CompleteSignal.ErrorNotification(error);
                            this.terminal = laTerminal;
                            value = null;
                        }

                        empty = value == null;
                        if (this.checkTerminated(laTerminal, empty)) {
                            return;
                        }

                        if (empty) {
                            break;
                        }

                        boolean anyCancelled = false;
                        int len1 = subs.length;

                        for (int i = 0; i < len1; ++i) {
                            InnerSubscription inner = subs[i];
                            long requested = inner.get();
                            if (requested != Long.MIN_VALUE) {
                                if (requested != Long.MAX_VALUE) {
                                    ++inner.emitted;
                                }
                                inner.downstream.onNext(value);
                            } else {
                                anyCancelled = true;
                            }
                        }

                        ++emittedCount;
                        // If a subscriber cancelled or the array changed, the emitted count is
                        // requested from upstream and demand is recomputed with the new array.
                        InnerSubscription[] current = subscribersRef.get();
                        if (!anyCancelled && current == subs) {
                            continue;
                        }

                        subs = current;
                        if (this.sourceMode != 1) {
                            this.subscription.get().request(emittedCount);
                        }
                        continue outer;
                    }

                    // Requests as many items as were emitted (batch equals emittedCount here),
                    // which keeps outstanding upstream demand within bufferSize.
                    if (emittedCount > 0 && this.sourceMode != 1) {
                        this.subscription.get().request(batch);
                    }

                    // Demand remained and the last poll found an item, so the loop goes round
                    // again to recompute demand.
                    if (maxRequested != 0L && !empty) {
                        continue;
                    }
                }

                // Subtracts the passes already handled; a nonzero result means drain was called
                // meanwhile, so the array is re-read and the loop repeats.
                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }

                subs = subscribersRef.get();
            }
        }

        @Override
        public void onNext(T t) {
            // Only mode 0 fills its own queue; in fused modes the item already sits in the
            // upstream queue, so onNext only drains. A failed offer means upstream sent more than
            // was requested.
            if (this.sourceMode == 0 && !this.queue.offer(t)) {
                this.onError(new MissingBackpressureException("Prefetch queue is full?!"));
            } else {
                this.drain();
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            // setOnce ignores any second subscription. Fusion is asked for with mode 3 (either
            // kind), and the answer decides which queue is used.
            if (SubscriptionHelper.setOnce(this.subscription, s)) {
                if (s instanceof QueueSubscription) {
                    QueueSubscription cu = (QueueSubscription) s;
                    int m = cu.requestFusion(3);
                    // With synchronous fusion, every item is available by polling and a null poll
                    // ends the stream. terminal is therefore COMPLETE from the start, and nothing
                    // is requested.
                    if (m == 1) {
                        this.sourceMode = m;
                        this.queue = cu;
                        this.terminal = CompleteSignal.COMPLETE;
                        this.drain();
                        return;
                    }

                    if (m == 2) {
                        this.sourceMode = m;
                        this.queue = cu;
                        s.request((long) this.bufferSize);
                        return;
                    }
                }

                // Without fusion, the connection prefetches bufferSize items into a queue of that
                // capacity.
                this.queue = new SpscArrayQueue(this.bufferSize);
                s.request((long) this.bufferSize);
            }
        }

        @Override
        public void dispose() {
            // The get before getAndSet skips the swap when already terminated; only the caller
            // that swaps in TERMINATED clears connectionRef and cancels upstream.
            InnerSubscription<T>[] current = this.subscribers.get();
            if (current != TERMINATED) {
                current = this.subscribers.getAndSet(TERMINATED);
                if (current != TERMINATED) {
                    this.connectionRef.compareAndSet(this, (PublishSubscriber) null);
                    SubscriptionHelper.cancel(this.subscription);
                }
            }

        }

        public boolean isDisposed() {
            return this.subscribers.get() == TERMINATED;
        }

        /**
         * Copy-on-write removal, retried until the CAS succeeds; for example, n=3 and j=1 copies
         * a[0] and then a[2]. An absent entry or an empty or TERMINATED array changes nothing, and
         * removing the last entry yields EMPTY.
         */
        public void remove(InnerSubscription<T> inner) {
            InnerSubscription<T>[] a;
            InnerSubscription[] update;
            do {
                a = this.subscribers.get();
                int n = a.length;
                if (n == 0) {
                    return;
                }

                int j = -1;

                for (int i = 0; i < n; ++i) {
                    if (a[i].equals(inner)) {
                        j = i;
                        break;
                    }
                }

                if (j < 0) {
                    return;
                }

                if (n == 1) {
                    update = EMPTY;
                } else {
                    update = new InnerSubscription[n - 1];
                    System.arraycopy(a, 0, update, 0, j);
                    System.arraycopy(a, j + 1, update, j, n - j - 1);
                }
            } while (!this.subscribers.compareAndSet(a, update));

        }
    }

    public static final class PublishSource<T> implements Publisher<T> {
        public final int bufferSize;
        public final AtomicReference<PublishSubscriber<T>> connectionRef;

        public PublishSource(AtomicReference<PublishSubscriber<T>> item, int bufferSize) {
            this.connectionRef = item;
            this.bufferSize = bufferSize;
        }

        @Override
        public void subscribe(Subscriber<? super T> s) {
            // The downstream gets its InnerSubscription before joining, so early requests
            // accumulate in it and an early cancel is detected below.
            InnerSubscription<T> inner = new InnerSubscription<>(s);
            s.onSubscribe(inner);

            while (true) {
                // Finds a live connection or installs a fresh one by CAS, retrying if another
                // thread changed it; subscribing alone never subscribes upstream.
                PublishSubscriber<T> current = connectionRef.get();
                if (current == null || current.isDisposed()) {
                    PublishSubscriber<T> fresh = new PublishSubscriber<>(connectionRef, bufferSize);
                    if (!connectionRef.compareAndSet(current, fresh)) {
                        continue;
                    }
                    current = fresh;
                }

                while (true) {
                    InnerSubscription[] a = current.subscribers.get();
                    boolean added = false;
                    // A TERMINATED array means the connection ended meanwhile, so the outer loop
                    // fetches or creates another.
                    if (a != PublishSubscriber.TERMINATED) {
                        int n = a.length;
                        InnerSubscription[] b = new InnerSubscription[n + 1];
                        System.arraycopy(a, 0, b, 0, n);
                        b[n] = inner;
                        if (!current.subscribers.compareAndSet(a, b)) {
                            continue;
                        }
                        added = true;
                    }

                    if (added) {
                        // A cancel that came before parent was set could not remove this entry, so
                        // it is removed here.
                        if (inner.get() == Long.MIN_VALUE) {
                            current.remove(inner);
                        } else {
                            inner.parent = current;
                        }

                        // Drains so that items already queued reach the new subscriber, up to its
                        // demand.
                        current.drain();
                        return;
                    }
                    break;
                }
            }

        }


    }
}
