/*
 * Wraps an upstream Flowable so a subscriber gets only the item at a zero-based index. Each
 * subscription wraps the downstream subscriber in an ElementAtSubscriber, which requests all
 * upstream items, counts them until the target index arrives, then cancels upstream and emits that
 * item as a single deferred value. If upstream completes first, the stored default is emitted, or,
 * without one, the subscriber completes empty or gets NoSuchElementException according to
 * errorOnEmpty. A shared done flag drops every signal after the first terminal one.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import java.util.NoSuchElementException;

/**
 * Emits the Nth, 0-based item from the upstream; if the upstream doesn't
 * have enough items it completes empty or signals a NoSuchElementException.
 *
 * @param <T> the input and output value type
 */
public final class FlowableElementAtOrDefault<T> extends FlowableOperator<T, T> {
    

	public final T defaultValue;
    public final boolean errorOnEmpty;
    public final long index;
    
    
    public FlowableElementAtOrDefault(Flowable<T> source, long index, T defaultList, boolean errorOnEmpty) {
    	
        super(source);
        this.index = index;
        // The passed default may be null; then a short upstream
        // either completes empty or errors, depending on errorOnEmpty.
        this.defaultValue = defaultList;
        this.errorOnEmpty = errorOnEmpty;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> t) {
    	
    	ElementAtSubscriber<T> subscriber= new ElementAtSubscriber<T>(t, index, defaultValue, errorOnEmpty);
    	
        source.subscribe(subscriber);
    }
    
    public static final class ElementAtSubscriber<T> extends DeferredScalarSubscription<T> implements FlowableSubscriber<T> {
  
    	/**
    	 * Counts the items already passed over; with targetIndex 2, the items seen at counts 0 and
    	 * 1 only advance it, and the third item is emitted.
    	 */
    	public long count;    	
        /**
         * Set by the first match, error or completion; onNext and onComplete ignore later calls,
         * and onError reroutes them.
         */
        public boolean done;
		public final T defaultValue;
        public final boolean errorOnEmpty;
        public final long targetIndex;
        
        public Subscription upstream;

        public ElementAtSubscriber(Subscriber<? super T> actual, long index, T defaultValue, boolean errorOnEmpty) {
            super(actual);
            this.targetIndex = index;
            this.defaultValue = defaultValue;
            this.errorOnEmpty = errorOnEmpty;
        }

        

        @Override
        public void onError(Throwable t) {
        	
            if (done) {
                // A late error can no longer reach downstream, so it goes to the global error
                // handler instead of being lost.
                RxPlugins.reportError(t);
                return;
            }

            done = true;
            
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
        	
            if (done) {
                return;
            }

            done = true;            
            
            T defaultValue = this.defaultValue;
            
            if (defaultValue == null) {
            	
                if (errorOnEmpty) {
                	downstream.onError(new NoSuchElementException());
                } else {
                	downstream.onComplete();
                }
            } else {
                // Upstream ended before the index was reached, so the default is delivered as the
                // single result.
                complete(defaultValue);
            }
        }

        @Override
        public void cancel() {
        	
            super.cancel();
            // Cancelling only the deferred value would leave upstream producing, so its
            // subscription is cancelled as well.
            upstream.cancel();
        }

        @Override
        public void onNext(T t) {

            if (done) {
                return;
            }

            long count = this.count;            
            
            if (targetIndex == count) {
            	
                done = true;
                // Upstream is cancelled before emitting because no further items are needed once
                // the target has arrived.
                upstream.cancel();
                
                complete(t);
                
            } else {
                this.count = count + 1;
            }
        }

        @Override
        public void onSubscribe(Subscription upstream) {
        	
            // validate refuses a second subscription, so only the first one is stored and passed
            // downstream.
            if (SubscriptionHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;

                downstream.onSubscribe(this);

                // Every item is requested at once because items must be counted regardless of
                // downstream demand, which the deferred scalar handles itself.
                upstream.request(Long.MAX_VALUE);
            }
        }
    }
    
}
