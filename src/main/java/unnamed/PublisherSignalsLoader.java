/*
 * An async transform step: it calls the dispatcher's getPublisherCustomRenderedImpressionSignals
 * function, then chains ImpressionSignalsCallback, holding the incoming list, onto the result on
 * the dispatcher's executor.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;

public final class PublisherSignalsLoader implements AsyncTransform {

    public final EventDispatcher dispatcher;

    public PublisherSignalsLoader(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        EventDispatcher eventDispatcher = this.dispatcher;
        // The input must be an ArrayList, or the cast throws ClassCastException.
        ArrayList arrayList = (ArrayList) obj;
        return FutureChains.transformAsync(eventDispatcher.callFunction("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), new ImpressionSignalsCallback(eventDispatcher, arrayList), eventDispatcher.executor);
    }
}
