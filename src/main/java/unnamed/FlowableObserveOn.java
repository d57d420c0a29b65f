/*
 * Moves a Flowable's signals onto a Scheduler worker: upstream signals land in a queue, and one
 * drain task, scheduled through trySchedule, replays them to the downstream within its requested
 * amount. subscribeActual picks the conditional or the plain subscriber, and both share
 * BaseObserveOnSubscriber's counters, the done, error and cancelled flags, and the queue.
 * onSubscribe negotiates fusion with upstream, which decides whether the queue is an own
 * SpscArrayQueue or the upstream's queue. run then chooses the synchronous, asynchronous or
 * backfill drain. Upstream is refilled in batches of limit items, and the worker is disposed once
 * a terminal signal is delivered or on cancel.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Observe Flowable on specified Scheduler, supporting conditional and asynchronous boundaries.
 * @param <T> the value type
 */
public final class FlowableObserveOn<T> extends FlowableOperator<T, T> {

    public final Scheduler scheduler;

    public final boolean delayError;

    public final int bufferSize;

    public FlowableObserveOn(Flowable<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // The worker belongs to the subscriber created below, which disposes it after delivering a
        // terminal signal or on cancel.
        Scheduler.Worker worker = scheduler.createWorker();

        // A conditional downstream gets the variant whose drain uses tryOnNext, so items it
        // rejects do not use up its requests.
        if (s instanceof ConditionalSubscriber) {
            source.subscribe(new ObserveOnConditionalSubscriber<T>((ConditionalSubscriber<? super T>) s, worker, delayError, bufferSize));
        } else {
            source.subscribe(new ObserveOnSubscriber<T>(s, worker, delayError, bufferSize));
        }
    }

    /**
     * Signal handling shared by both drains; the int inherited from BasicIntQueueSubscription is
     * the work-in-progress counter that keeps drains from overlapping, and this object is itself
     * the Runnable handed to the worker.
     */
    public abstract static class BaseObserveOnSubscriber<T> extends BasicIntQueueSubscription<T> implements FlowableSubscriber<T>, Runnable {

        public final Scheduler.Worker worker;

        public final boolean delayErrors;

        public final int prefetch;

        public final int limit;

        public final AtomicLong requested;

        /**
         * Either an own SpscArrayQueue of prefetch capacity or the upstream's fused queue;
         * onSubscribe sets it before any request, so later methods rely on it being non-null.
         */
        public SimpleQueue<T> queue;

        public Subscription upstream;

        /**
         * Written before done is set, so a drain that reads done as true also sees the error
         * through that volatile write.
         */
        public Throwable error;

        public volatile boolean cancelled;

        public volatile boolean done;

        /**
         * Fusion mode agreed with upstream: 0 none, 1 synchronous, 2 asynchronous.
         */
        public int sourceMode;

        /**
         * True once the downstream accepted asynchronous fusion; it then polls the queue itself,
         * and run only signals that items are available.
         */
        public boolean outputFused;

        /**
         * Items emitted since the last upstream batch, carried between drain runs; the plain
         * subscriber's poll reuses it to count items toward the next upstream request.
         */
        public long produced;

        public BaseObserveOnSubscriber(Scheduler.Worker worker, boolean delayErrors, int prefetch) {
            this.worker = worker;
            this.delayErrors = delayErrors;
            this.prefetch = prefetch;
            this.requested = new AtomicLong();
            // The replenish threshold is three quarters of prefetch: for prefetch 128, 128 - 32 =
            // 96, so each time 96 items are consumed another 96 are requested.
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public final void onError(Throwable t) {
            // A second terminal signal is not delivered downstream; its error goes to the global
            // handler instead.
            if (done) {
                RxPlugins.reportError(t);
                return;
            }
            error = t;
            done = true;
            trySchedule();
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }

            done = true;
            trySchedule();
        }

        @Override
        public final void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;

            upstream.cancel();
            worker.dispose();

            // The queue is cleared here only when no drain is running and output is not fused.
            // Otherwise the running drain clears it through checkTerminated, or the fused
            // downstream that polls it clears it. The counter stays nonzero, so no further drain is
            // scheduled.
            if (!outputFused && getAndIncrement() == 0) {
                queue.clear();
            }
        }

        @Override
        public final void clear() {
            queue.clear();
        }

        @Override
        public final void onNext(final T t) {
            // Items that arrive after a terminal signal are dropped, including after the overflow
            // case below has set done.
            if (done) {
                return;
            }

            // asynchronous fusion: the upstream queue already holds the value
            if (sourceMode == 2) {
                trySchedule();
                return;
            }

            // The queue holds prefetch items, so a failed offer means upstream sent more than was
            // requested; it is cancelled and a MissingBackpressureException becomes the terminal
            // error.
            if (!queue.offer(t)) {
                upstream.cancel();
                error = new MissingBackpressureException("Queue is full?!");
                done = true;
            }
            // Runs in both cases so that the drain delivers either the new item or the overflow
            // error.
            trySchedule();
        }

        /**
         * Decides whether the drain must stop and delivers the terminal signal when it is due;
         * callers read d before the poll that produced empty, so an item offered just before done
         * is never lost.
         */
        public final boolean checkTerminated(boolean d, boolean empty, Subscriber<?> a) {
            // After cancel, the running drain clears the queue here and stops without signalling
            // downstream.
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                // With delayed errors, completion and error both wait until every queued item has
                // been delivered.
                if (delayErrors) {
                    if (empty) {
                        Throwable e = error;

                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    // Without delay, an error is delivered at once and pending items are
                    // discarded, while completion still waits for an empty queue.
                    Throwable e = error;
                    if (e != null) {
                        queue.clear();

                        a.onError(e);
                        worker.dispose();
                        return true;
                    } else if (empty) {
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public final void request(final long n) {
            // validate rejects non-positive amounts; add caps the running total at Long.MAX_VALUE,
            // which the async drain treats as unbounded.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                // A drain is scheduled in case items were waiting for this demand.
                trySchedule();
            }
        }

        @Override
        public final boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public final int requestFusion(int mode) {
            // only asynchronous fusion (2) is offered downstream
            if ((mode & 2) != 0) {
                // From now on run takes the backfill path, and the downstream empties the queue
                // through poll.
                outputFused = true;
                return 2;
            }
            return 0;
        }

        public final void trySchedule() {
            // Only the caller that raises the counter from zero schedules the drain; every other
            // call just adds to the count, which the running drain sees as missed work and loops
            // for.
            if (getAndIncrement() != 0) {
                return;
            }

            worker.schedule(this);
        }

        @Override
        public final void run() {
            // outputFused is checked first because a fused downstream polls the queue itself,
            // whatever the source mode.
            if (outputFused) {
                runBackfill();
            } else if (sourceMode == 1) {
                runSync();
            } else {
                runAsync();
            }
        }

        public abstract void runSync();

        public abstract void runAsync();

        public abstract void runBackfill();
    }

    /**
     * Drain for a plain Subscriber, where every emitted item counts against the requested amount.
     */
    public static final class ObserveOnSubscriber<T> extends BaseObserveOnSubscriber<T> implements FlowableSubscriber<T> {

        public final Subscriber<? super T> subscriber;

        public ObserveOnSubscriber(Subscriber<? super T> subscriber, Scheduler.Worker worker, boolean delayErrors, int prefetch) {
            super(worker, delayErrors, prefetch);
            this.subscriber = subscriber;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription and keeps the first upstream.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                if (subscription instanceof QueueSubscription) {
                    QueueFuseable<T> qs = (QueueSubscription<T>) subscription;

                    // 7: any fusion mode across a thread boundary
                    int m = qs.requestFusion(7);

                    // Synchronous fusion: the upstream queue is polled directly until it is empty,
                    // so done is true at once and upstream is never sent a request.
                    if (m == 1) {
                        sourceMode = 1;
                        queue = qs;
                        done = true;

                        subscriber.onSubscribe(this);
                        return;
                    }
                    // Asynchronous fusion: upstream fills its own queue and calls onNext only as a
                    // signal, so prefetch is still requested to start the flow.
                    if (m == 2) {
                        sourceMode = 2;
                        queue = qs;

                        // Downstream onSubscribe runs before the upstream request, so its own
                        // request and fusion calls are in place before any item can arrive.
                        subscriber.onSubscribe(this);

                        subscription.request(prefetch);

                        return;
                    }
                }

                // Without fusion, items are buffered in an own queue sized to prefetch, which a
                // well-behaved upstream never overruns.
                queue = new SpscArrayQueue<T>(prefetch);

                subscriber.onSubscribe(this);

                subscription.request(prefetch);
            }
        }

        /**
         * Called by a fused downstream; for non-synchronous sources each polled item counts toward
         * limit, and reaching it requests that many items from upstream and restarts the count.
         */
        @Override
        public T poll() throws Exception {
            T v = queue.poll();
            if (v != null && sourceMode != 1) {
                long p = produced + 1;
                if (p == limit) {
                    produced = 0;
                    upstream.request(p);
                } else {
                    produced = p;
                }
            }
            return (T) v;
        }

        /**
         * Drains a synchronously fused source; only the requested amount and the queue bound the
         * loop, and no upstream refill is needed.
         */
        @Override
        public void runSync() {
            int missed = 1;

            final Subscriber<? super T> a = this.subscriber;
            final SimpleQueue<T> q = this.queue;
            long e = produced;

            for (; ; ) {
                long r = requested.get();

                // e counts emitted items and is compared with the running requested total rather
                // than subtracted from it.
                while (e != r) {
                    T v;

                    boolean empty;

                    try {
                        v = q.poll();

                        empty = v == null;
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        upstream.cancel();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    // Cancel is checked after the poll so that a value polled after cancellation
                    // is not emitted.
                    if (cancelled) {
                        return;
                    }

                    // An empty poll means the source is exhausted, so the drain completes at once.
                    if (empty) {
                        a.onComplete();
                        worker.dispose();
                        return;
                    }

                    a.onNext(v);

                    e++;
                }

                if (cancelled) {
                    return;
                }

                // When demand is used up, an already empty queue still completes without waiting
                // for another request.
                if (q.isEmpty()) {
                    a.onComplete();
                    worker.dispose();
                    return;
                }

                // Missed-work loop: if no new signal arrived during this pass, the counter drops
                // by the amount handled and the drain exits at zero; otherwise it loops again with
                // the new count.
                int w = get();
                if (missed == w) {
                    // Saving e lets the next run keep comparing against requested from the same
                    // point.
                    produced = e;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        /**
         * Drains a queue that upstream fills concurrently; it stops when the queue is empty or
         * demand is used up, and refills upstream every limit items.
         */
        @Override
        public void runAsync() {
            int missed = 1;

            final Subscriber<? super T> a = this.subscriber;
            final SimpleQueue<T> q = this.queue;
            long e = produced;

            for (; ; ) {

                long r = requested.get();

                while (e != r) {
                    // done is read before the poll: if it was already set and the poll then finds
                    // nothing, no more items can arrive.
                    boolean d = done;

                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        upstream.cancel();
                        // A failing poll ends the stream at once: upstream is cancelled, queued
                        // items are dropped and the error is delivered.
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);

                    e++;
                    // Batch accounting for limit 96: after 96 items, requested drops by 96 unless
                    // it is unbounded, upstream is asked for 96 more, and e restarts at 0.
                    if (e == limit) {
                        if (r != Long.MAX_VALUE) {
                            r = requested.addAndGet(-e);
                        }
                        upstream.request(e);
                        e = 0L;
                    }
                }

                // With demand used up, a terminal signal can still go out if the stream is done
                // and, where required, the queue is empty.
                if (e == r) {
                    boolean d = done;
                    boolean empty = q.isEmpty();
                    if (checkTerminated(d, empty, a)) {
                        return;
                    }
                }

                int w = get();
                if (missed == w) {
                    produced = e;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        /**
         * Fused-output drain: each pass sends onNext(null) to tell the downstream to poll, then
         * forwards the terminal signal if done was already seen before that notice.
         */
        @Override
        public void runBackfill() {
            int missed = 1;

            for (; ; ) {

                if (cancelled) {
                    return;
                }

                // done is read before the notice, so by the time the terminal signal follows, the
                // downstream has been told to poll everything that arrived earlier.
                boolean d = done;

                subscriber.onNext(null);

                if (d) {
                    Throwable e = error;
                    if (e != null) {
                        subscriber.onError(e);
                    } else {
                        subscriber.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                // Each pass only notifies, so one notice covers all the signals counted in missed.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }

    /**
     * Variant for a ConditionalSubscriber: items the downstream rejects through tryOnNext are
     * still consumed from upstream but do not use up its demand.
     */
    public static final class ObserveOnConditionalSubscriber<T> extends BaseObserveOnSubscriber<T> {

        public final ConditionalSubscriber<? super T> subscriber;

        /**
         * Items taken from the queue since the last upstream request; it is kept apart from
         * produced because rejected items still count toward refilling.
         */
        public long consumed;

        public ObserveOnConditionalSubscriber(ConditionalSubscriber<? super T> subscriber, Scheduler.Worker worker, boolean delayErrors, int prefetch) {
            super(worker, delayErrors, prefetch);
            this.subscriber = subscriber;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Same fusion negotiation as the plain subscriber; only the downstream type differs.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                if (subscription instanceof QueueSubscription) {
                    QueueFuseable<T> qs = (QueueSubscription<T>) subscription;

                    // 7: any fusion mode across a thread boundary
                    int m = qs.requestFusion(7);

                    if (m == 1) {
                        sourceMode = 1;
                        queue = qs;
                        done = true;

                        subscriber.onSubscribe(this);
                        return;
                    }
                    if (m == 2) {
                        sourceMode = 2;
                        queue = qs;

                        subscriber.onSubscribe(this);

                        subscription.request(prefetch);

                        return;
                    }
                }

                queue = new SpscArrayQueue<T>(prefetch);

                subscriber.onSubscribe(this);

                subscription.request(prefetch);
            }
        }

        /**
         * Counts in consumed instead of produced: with 95 earlier items, this one reaches a limit
         * of 96, so 96 are requested and the count resets.
         */
        @Override
        public T poll() throws Exception {
            T v = queue.poll();
            if (v != null && sourceMode != 1) {
                long p = consumed + 1;
                if (p == limit) {
                    consumed = 0;
                    upstream.request(p);
                } else {
                    consumed = p;
                }
            }
            return (T) v;
        }

        @Override
        public void runSync() {
            int missed = 1;

            final ConditionalSubscriber<? super T> a = this.subscriber;
            final SimpleQueue<T> q = queue;
            long e = produced;

            for (; ; ) {

                long r = requested.get();

                while (e != r) {
                    T v;

                    boolean empty;

                    try {
                        v = q.poll();

                        empty = v == null;
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        upstream.cancel();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    if (cancelled) {
                        return;
                    }

                    if (empty) {
                        a.onComplete();
                        worker.dispose();
                        return;
                    }

                    // Only accepted items count toward demand, so after a rejection the loop polls
                    // another item within the same request.
                    if (a.tryOnNext(v)) {
                        e++;
                    }
                }

                if (cancelled) {
                    return;
                }

                if (q.isEmpty()) {
                    a.onComplete();
                    worker.dispose();
                    return;
                }

                int w = get();
                if (missed == w) {
                    produced = e;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        @Override
        public void runAsync() {
            int missed = 1;

            final ConditionalSubscriber<? super T> a = this.subscriber;
            final SimpleQueue<T> q = this.queue;
            // emitted tracks demand used and polled tracks items taken from the queue; they differ
            // by the number of rejected items.
            long emitted = produced;
            long polled = consumed;

            for (; ; ) {
                long r = requested.get();

                while (emitted != r) {
                    boolean d = done;

                    T t;

                    try {
                        t = q.poll();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        upstream.cancel();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = t == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    if (a.tryOnNext(t)) {
                        emitted++;
                    }

                    polled++;

                    // Refilling follows polled, not emitted, because upstream must be refilled for
                    // every item taken, accepted or not; requested is not lowered, since emitted
                    // is compared with the running total.
                    if (polled == limit) {
                        upstream.request(polled);
                        polled = 0L;
                    }
                }

                if (emitted == r) {
                    boolean d = done;
                    boolean empty = q.isEmpty();
                    if (checkTerminated(d, empty, a)) {
                        return;
                    }
                }

                int w = get();
                if (missed == w) {
                    // Both counters are saved only when the drain exits or loops with the same
                    // count, so the next run resumes from them.
                    produced = emitted;
                    consumed = polled;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }

        @Override
        public void runBackfill() {
            int missed = 1;

            for (; ; ) {

                if (cancelled) {
                    return;
                }

                boolean d = done;

                subscriber.onNext(null);

                if (d) {
                    Throwable e = error;
                    if (e != null) {
                        subscriber.onError(e);
                    } else {
                        subscriber.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }
}
