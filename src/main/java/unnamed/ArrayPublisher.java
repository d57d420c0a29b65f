/*
 * Emits the elements of an array to each subscriber while following backpressure requests.
 * subscribeActual picks a conditional or plain subscription; both extend BaseArraySubscription,
 * which keeps the next index, a cancelled flag and the outstanding request count in the AtomicLong
 * it extends. A request only starts emitting when the count rises from zero, so one caller drains
 * at a time: fastPath handles an unbounded request and slowPath loops over bounded credit. The
 * subscription can also serve as a synchronous queue through poll for fusion. A null element ends
 * the stream with NullPointerException.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;

public final class ArrayPublisher<T> extends Flowable<T> {

    public final T[] array;

    public ArrayPublisher(T[] array) {
        this.array = array;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Conditional subscribers get tryOnNext, so items they reject do not use up requested
        // credit.
        if (s instanceof ConditionalSubscriber) {
            s.onSubscribe(new ConditionalArraySubscription<T>((ConditionalSubscriber<? super T>)s, array));
        } else {
            s.onSubscribe(new ArraySubscription<T>(s, array));
        }
    }

    public static abstract class BaseArraySubscription<T> extends NoOfferAtomicLong<T> {

        public final T[] array;

        /**
         * Position of the next element to emit or poll; slowPath saves it before giving up the
         * drain.
         */
        public int index;

        /**
         * Volatile so that a cancel from another thread is seen between emissions.
         */
        public volatile boolean cancelled;

        public BaseArraySubscription(T[] array) {
            this.array = array;
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // add returns the previous count, so only the call that raises it from 0 drains;
                // concurrent requests just add credit, which the running drain picks up through
                // get().
                if (BackpressureHelper.add(this, n) == 0) {
                    // Long.MAX_VALUE means unbounded demand, so no counting is needed.
                    if (n == Long.MAX_VALUE) {
                        fastPath();
                    } else {
                        slowPath(n);
                    }
                }
            }
        }

        @Override
        public final void cancel() {
            cancelled = true;
        }

        @Override
        public final boolean isEmpty() {
            return index == array.length;
        }

        @Override
        public final void clear() {
            // Moving index to the end makes isEmpty true and poll return null from then on.
            index = array.length;
        }

        @Override
        public final T poll() {
            int i = index;
            T[] a = array;
            if (i == a.length) {
                // null is the end-of-queue signal in fused mode.
                return null;
            }
            index = i + 1;
            T t = a[i];
            ObjectHelper.requireNonNull(t, "array element is null");
            return t;
        }

        // only synchronous fusion is supported
        @Override
        public final int requestFusion(int requestedMode) {
            // Keeps only the SYNC bit (1) and drops ASYNC (2); for example a request for ANY (3)
            // returns SYNC, and ASYNC alone returns NONE (0).
            return requestedMode & 1;
        }

        public abstract void fastPath();

        public abstract void slowPath(long r);
    }

    public static final class ArraySubscription<T> extends BaseArraySubscription<T> {

        public final Subscriber<? super T> actual;

        public ArraySubscription(Subscriber<? super T> actual, T[] array) {
            super(array);
            this.actual = actual;
        }

        @Override
        public void fastPath() {
            T[] a = array;
            int n = a.length;
            Subscriber<? super T> s = actual;

            for (int i = index; i != n; i++) {
                if (cancelled) {
                    return;
                }

                T t = a[i];

                if (t == null) {
                    s.onError(new NullPointerException("array element is null"));
                    return;
                } else {
                    s.onNext(t);
                }
            }

            // Checked again so that a cancel during the last onNext suppresses onComplete.
            if (cancelled) {
                return;
            }

            s.onComplete();
        }

        @Override
        public void slowPath(long r) {
            T[] a = array;
            int n = a.length;
            int i = index;
            Subscriber<? super T> s = actual;

            // Counts items emitted since the credit was last settled.
            long e = 0;

            for (;;) {

                while (e != r && i != n) {
                    if (cancelled) {
                        return;
                    }

                    T t = a[i];

                    if (t == null) {
                        s.onError(new NullPointerException("array element is null"));
                        return;
                    } else {
                        s.onNext(t);
                    }

                    e++;
                    i++;
                }

                // The end of the array completes the stream even if credit remains.
                if (i == n) {
                    if (cancelled) {
                        return;
                    }

                    s.onComplete();
                    return;
                }

                // Credit is read again; if more arrived while emitting, e differs from r and the
                // loop continues without settling.
                r = get();
                if (e == r) {
                    index = i;
                    // index is saved before the credit is settled so the next drain resumes at the
                    // right place. For example, after a request for 5 and 5 emitted with no new
                    // request, addAndGet(-5) yields 0 and the drain stops; if 2 more came in,
                    // get() returns 7 and emission goes on until 7.
                    r = addAndGet(-e);

                    if (r == 0) {
                        break;
                    }
                    e = 0;
                }
            }
        }
    }

    public static final class ConditionalArraySubscription<T> extends BaseArraySubscription<T> {

        public final ConditionalSubscriber<? super T> actual;

        public ConditionalArraySubscription(ConditionalSubscriber<? super T> actual, T[] array) {
            super(array);
            this.actual = actual;
        }

        @Override
        public void fastPath() {
            T[] a = array;
            int n = a.length;
            ConditionalSubscriber<? super T> s = actual;

            for (int i = index; i != n; i++) {
                if (cancelled) {
                    return;
                }

                T t = a[i];

                if (t == null) {
                    s.onError(new NullPointerException("array element is null"));
                    return;
                } else {
                    // With unbounded demand, whether the item was accepted does not matter.
                    s.tryOnNext(t);
                }
            }

            if (cancelled) {
                return;
            }

            s.onComplete();
        }

        @Override
        public void slowPath(long r) {
            T[] a = array;
            int n = a.length;
            int i = index;
            ConditionalSubscriber<? super T> s = actual;

            long e = 0;

            for (;;) {

                while (e != r && i != n) {
                    if (cancelled) {
                        return;
                    }

                    T t = a[i];

                    if (t == null) {
                        s.onError(new NullPointerException("array element is null"));
                        return;
                    } else {
                        // Only accepted items count toward e, while i advances for every element.
                        if (s.tryOnNext(t)) {
                            e++;
                        }
                    }

                    i++;
                }

                if (i == n) {
                    if (cancelled) {
                        return;
                    }

                    s.onComplete();
                    return;
                }

                r = get();
                if (e == r) {
                    index = i;
                    r = addAndGet(-e);

                    if (r == 0) {
                        break;
                    }
                    e = 0;
                }
            }
        }
    }
}
