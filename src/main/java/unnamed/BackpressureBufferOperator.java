/*
 * Flowable operator that requests everything from its source and buffers the items in a
 * single-producer single-consumer queue. The queue is a linked, growing queue when unbounded and a
 * fixed-capacity array otherwise. Items are replayed downstream only as far as downstream demand
 * allows. When the queue is full, the operator cancels the source, runs the overflow action and
 * ends the stream with MissingBackpressureException. Items reach the downstream either through the
 * serialized drain loop, which uses the subscription's own atomic integer as a work-in-progress
 * counter, or, after asynchronous fusion, by the downstream polling the queue itself.
 */
package unnamed;

import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureBufferOperator<T> extends FlowableOperator<T, T> {

    public final int bufferSize;
    public final boolean unbounded;
    public final boolean delayError;
    public final VoidTask onOverflow;

    public BackpressureBufferOperator(Flowable<T> source, int bufferSize, boolean unbounded,
                               boolean delayError, VoidTask onOverflow) {
        super(source);
        this.bufferSize = bufferSize;
        this.unbounded = unbounded;
        this.delayError = delayError;
        this.onOverflow = onOverflow;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new BackpressureBufferSubscriber<T>(s, bufferSize, unbounded, delayError, onOverflow));
    }

    public static final class BackpressureBufferSubscriber<T> extends BasicIntQueueSubscription<T> implements FlowableSubscriber<T> {

        public final Subscriber<? super T> downstream;
        public final SimplePlainQueue<T> queue;
        public final boolean delayErrorFlag;
        public final VoidTask overflowAction;

        public Subscription upstream;

        public volatile boolean cancelled;

        public volatile boolean done;
        public Throwable error;

        /**
         * Outstanding downstream demand. BackpressureHelper.add caps it at Long.MAX_VALUE, which
         * counts as unbounded and is never decremented.
         */
        public final AtomicLong requested;

        /**
         * Set by requestFusion. In fused mode the downstream polls the queue itself, so the drain
         * loop and demand tracking are bypassed.
         */
        public boolean outputFused;

        public BackpressureBufferSubscriber(Subscriber<? super T> actual, int bufferSize,
                                     boolean unbounded, boolean delayError, VoidTask onOverflow) {
            this.requested = new AtomicLong();
            this.downstream = actual;
            this.overflowAction = onOverflow;
            this.delayErrorFlag = delayError;
            SimplePlainQueue<T> q;
            if (unbounded) {
                q = new SpscLinkedArrayQueue<>(bufferSize);
            } else {
                q = new SpscArrayQueue<>(bufferSize);
            }

            this.queue = q;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // The source may emit without limit because this subscriber absorbs backpressure
                // in its queue. The request comes after downstream.onSubscribe so the downstream
                // is set up before any item arrives.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Only the bounded array queue can refuse an offer; the linked queue grows instead.
            if (!queue.offer(t)) {
                // The source is cancelled before the overflow action runs. A non-fatal exception
                // from the action becomes the cause of the MissingBackpressureException, and fatal
                // ones are rethrown by throwIfFatal.
                upstream.cancel();
                RuntimeException ex = new MissingBackpressureException("Buffer is full");
                try {
                    overflowAction.run();
                } catch (Throwable ex2) {
                    Exceptions.throwIfFatal(ex2);
                    ex.initCause(ex2);
                }
                onError(ex);
                return;
            }
            if (outputFused) {
                // The null only tells a fused downstream to poll; the item itself stays in the
                // queue.
                downstream.onNext(null);
            } else {
                drain();
            }
        }

        @Override
        public void onError(Throwable t) {
            // error must be written before the volatile done, so that a drain which sees done also
            // sees error.
            error = t;
            done = true;
            if (outputFused) {
                downstream.onError(t);
            } else {
                drain();
            }
        }

        @Override
        public void onComplete() {
            done = true;
            if (outputFused) {
                downstream.onComplete();
            } else {
                drain();
            }
        }

        @Override
        public void request(long n) {
            // A fused downstream pulls directly from the queue, so its requests are not counted.
            if (!outputFused) {
                if (SubscriptionHelper.validate(n)) {
                    BackpressureHelper.add(requested, n);
                    drain();
                }
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();

                // A zero counter means no drain is running, so this call takes ownership and
                // clears the queue, unless output is fused and the downstream that polls it clears
                // it. Otherwise the running drain clears it through checkTerminated.
                if (!outputFused && getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public int requestFusion(int requestedMode) {
            // only the asynchronous fusion mode (2) is supported
            if ((requestedMode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }

        @Override
        public T poll() {
            return queue.poll();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            // missed counts the drain signals that arrive while this loop runs. Each pass
            // subtracts what it has handled and exits only when the counter drops to zero, so a
            // signal that arrives mid-pass triggers one more pass instead of a second concurrent
            // drain.
            int missed = 1;

            SimplePlainQueue<T> q = queue;
            Subscriber<? super T> a = downstream;

            for (;;) {

                // Checked before demand is read, so cancellation or a terminal event is handled
                // even when requested is 0.
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    // done is read before polling. If done was already true and the poll then
                    // returns null, no further item can arrive, so terminating is correct.
                    boolean d = done;
                    T v = q.poll();
                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);

                    e++;
                }

                // With demand used up, termination is still checked so that completion on an empty
                // queue is not held back until the next request.
                if (e == r) {
                    if (checkTerminated(done, q.isEmpty(), a)) {
                        return;
                    }
                }

                // Example: with requested 5 and three items emitted before the queue ran empty, e
                // is 3 and requested drops to 2. With requested at Long.MAX_VALUE, nothing is
                // subtracted.
                if (e != 0 && r != Long.MAX_VALUE) {
                    requested.addAndGet(-e);
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Returns true when the stream must stop. That happens after cancel, which also clears the
         * queue. It also happens when the stream is done and either delayError is set and the
         * queue is empty, or delayError is not set and an error is pending (queued items are
         * dropped) or the queue is empty.
         */
        public boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                if (delayErrorFlag) {
                    if (empty) {
                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        queue.clear();
                        a.onError(e);
                        return true;
                    } else if (empty) {
                        a.onComplete();
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
