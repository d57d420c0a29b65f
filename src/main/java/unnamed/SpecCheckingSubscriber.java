/*
 * Wraps a downstream Subscriber to enforce Reactive Streams rules and to serialize its terminal
 * signals. It is also the downstream's Subscription: requests made before the upstream arrives
 * build up in requested and are sent once setOnce stores the upstream. The inherited AtomicInteger
 * is the guard: onNext emits only while it is 0, and whichever of onError or onComplete raises it
 * from 0 emits the terminal event, with errors gathered in an ErrorHolder. A second onSubscribe or
 * a non-positive request cancels the upstream and reports an IllegalStateException or
 * IllegalArgumentException.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.internal.util.ExceptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SpecCheckingSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
    public final Subscriber<? super T> downstream;
    public final ErrorHolder errors;
    public final AtomicLong requested;
    public final AtomicReference<Subscription> upstream;
    public final AtomicBoolean subscribed;
    public volatile boolean done;

    public SpecCheckingSubscriber(Subscriber<? super T> actual) {
        this.downstream = actual;
        this.errors = new ErrorHolder();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Subscription upstream) {
        // Only the first onSubscribe passes this compareAndSet; any later one cancels its own
        // subscription and errors.
        if(this.subscribed.compareAndSet(false, true)) {
            // Downstream is given this wrapper before the upstream is stored, so requests it makes
            // inside onSubscribe are held in requested and flushed just below.
            this.downstream.onSubscribe(this);
            AtomicReference<Subscription> localUpstream = this.upstream;
            AtomicLong localRequested = this.requested;
            if (SubscriptionHelper.setOnce(localUpstream, upstream)) {
                // getAndSet(0) takes the whole pending amount at once, so no requested amount is
                // sent twice.
                long requestAmount = localRequested.getAndSet(0L);
                if (requestAmount != 0L) {
                    upstream.request(requestAmount);
                }
            }
        } else {
            upstream.cancel();
            this.cancel();
            this.onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void request(long number) {
        // A request of 0 or less, such as request(0), cancels and errors instead of being
        // forwarded.
        if (number <= 0L) {
            this.cancel();
            this.onError(new IllegalArgumentException("\u00a73.9 violated: positive request amount required but it was " + number));
        } else {
            AtomicReference<Subscription> localUpstream = this.upstream;
            AtomicLong localRequested = this.requested;
            Subscription s = localUpstream.get();
            // Once the upstream is stored, requests go straight to it.
            if(s != null) {
                s.request(number);
            } else if(SubscriptionHelper.validate(number)) {
                // BackpressureHelper.add caps the total at Long.MAX_VALUE; the upstream is read
                // again afterwards because onSubscribe may have stored it meanwhile, and the
                // shared getAndSet(0) lets one side send each pending amount.
                BackpressureHelper.add(localRequested, number);
                s = localUpstream.get();
                if(s != null) {
                    long requestAmount = localRequested.getAndSet(0L);
                    if(requestAmount != 0L) {
                        s.request(requestAmount);
                    }
                }
            }

        }
    }

    @Override
    public void onNext(T value) {
        Subscriber<? super T> w = this.downstream;
        ErrorHolder errors = this.errors;
        // An item arriving while a terminal event has already begun finds the guard above 0 and is
        // dropped.
        if (this.get() == 0 && this.compareAndSet(0, 1)) {
            w.onNext(value);
            // A non-zero result means onError or onComplete ran during this onNext and left their
            // signal here; it is emitted now, after the item.
            if (this.decrementAndGet() != 0) {
                Throwable error = ExceptionHelper.terminate(errors);
                if (error != null) {
                    w.onError(error);
                } else {
                    w.onComplete();
                }
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // done is set before anything else so a later cancel does not touch the upstream.
        this.done = true;
        Subscriber<? super T> w = this.downstream;
        ErrorHolder errors = this.errors;

        if(ExceptionHelper.addThrowable(errors, error)) {
            // Only if no onNext is running and no terminal has been emitted; otherwise the running
            // onNext emits the stored error when it finishes.
            if (this.getAndIncrement() == 0) {
                Throwable terminated = ExceptionHelper.terminate(errors);
                w.onError(terminated);
            }

        } else {
            // addThrowable fails after the holder has been terminated, so late errors go to
            // RxPlugins.reportError.
            RxPlugins.reportError(error);
        }
    }

    @Override
    public void onComplete() {
        this.done = true;
        Subscriber<? super T> w = this.downstream;
        ErrorHolder errors = this.errors;
        // Same guard as onError; if an earlier error is still held it is emitted in place of
        // completion.
        if(this.getAndIncrement() == 0) {
            Throwable terminated = ExceptionHelper.terminate(errors);
            if(terminated != null) {
                w.onError(terminated);
            } else {
                w.onComplete();
            }

        }
    }

    @Override
    public void cancel() {
        // After onError or onComplete, cancel leaves the upstream alone.
        if (!this.done) {
            SubscriptionHelper.cancel(this.upstream);
        }

    }
}
