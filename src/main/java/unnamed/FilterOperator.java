/*
 * Flowable operator that forwards only the items an ItemFilter accepts. Both inner subscribers
 * follow the same protocol: tryOnNext reports whether an item was passed on, onNext asks upstream
 * for one replacement item when it was not, and poll applies the filter when operator fusion has
 * the downstream pull items from a queue.
 */
package unnamed;

import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import org.reactivestreams.Subscriber;

public final class FilterOperator<T> extends FlowableOperator<T, T> {
    public final ItemFilter<? super T> predicate;

    public FilterOperator(Flowable<T> source, ItemFilter<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // A conditional downstream gets the conditional variant so rejection can propagate through
        // tryOnNext without extra requests.
        if (s instanceof ConditionalSubscriber) {
            ConditionalSubscriber<? super T> cs = (ConditionalSubscriber)s;
            this.source.subscribe(new FilterOperator.FilterConditionalSubscriber(cs, this.predicate));
        } else {
            this.source.subscribe(new FilterOperator.FilterSubscriber(s, this.predicate));
        }

    }

    public static final class FilterConditionalSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {
        public final ItemFilter<? super T> predicate;

        public FilterConditionalSubscriber(ConditionalSubscriber<? super T> actual, ItemFilter<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // Each rejected item would otherwise leave the downstream's requested count one short,
            // so one more item is requested.
            if (!this.tryOnNext(t)) {
                this.upstream.request(1L);
            }

        }

        @Override
        public boolean tryOnNext(T t) {
            if (this.done) {
                return false;
            } else if (this.sourceMode != 0) {
                return this.downstream.tryOnNext(null);
            } else {
                boolean b;
                try {
                    b = this.predicate.accepts(t);
                } catch (Throwable ex) {
                    // fail cancels upstream and signals the error; returning true prevents a
                    // replacement request after the failure.
                    this.fail(ex);
                    return true;
                }

                // False when either the predicate or the downstream rejects the item; both cases
                // trigger the replacement request in onNext.
                return b && this.downstream.tryOnNext(t);
            }
        }

        @Override
        public int requestFusion(int mode) {
            // The fusion request is forwarded upstream, and fusion across a thread boundary is
            // refused because poll runs the predicate on the caller's thread.
            return this.transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            // Skips rejected items and returns the first accepted one, or null once the queue is
            // empty.
            QueueSubscription<T> qs = this.qs;

            while (true) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }
                if (this.predicate.accepts(v)) {
                    return v;
                }
                // in asynchronous fusion mode each dropped item is replaced by a new request
                if (this.sourceMode == 2) {
                    qs.request(1L);
                }
            }
        }
    }

    public static final class FilterSubscriber<T> extends BasicFuseableSubscriber<T, T> implements ConditionalSubscriber<T> {
        public final ItemFilter<? super T> predicate;

        public FilterSubscriber(Subscriber<? super T> actual, ItemFilter<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // Same replacement request as the conditional variant; here tryOnNext returns false
            // only when the predicate rejects the item.
            if (!this.tryOnNext(t)) {
                this.upstream.request(1L);
            }

        }

        @Override
        public boolean tryOnNext(T t) {
            if (this.done) {
                return false;
            } else if (this.sourceMode != 0) {
                // The item stays in the fused queue; this null signal makes the downstream pull it
                // through poll.
                this.downstream.onNext(null);
                return true;
            } else {
                boolean b;
                try {
                    b = this.predicate.accepts(t);
                } catch (Throwable ex) {
                    // After fail, returning true keeps onNext from requesting more from a
                    // cancelled upstream.
                    this.fail(ex);
                    return true;
                }

                // An accepted item is emitted and counts as delivered, since a plain Subscriber
                // cannot refuse it.
                if (b) {
                    this.downstream.onNext(t);
                }

                return b;
            }
        }

        @Override
        public int requestFusion(int mode) {
            // As in the conditional variant, boundary-crossing fusion is refused because poll runs
            // the predicate.
            return this.transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            // In synchronous fusion the queue is read until it is exhausted, so dropped items need
            // no new request.
            QueueSubscription<T> qs = this.qs;

            while (true) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }
                if (this.predicate.accepts(v)) {
                    return v;
                }
                // in asynchronous fusion mode each dropped item is replaced by a new request
                if (this.sourceMode == 2) {
                    qs.request(1L);
                }
            }
        }
    }
}
