/*
 * Appends a signals object to a shared list and hands that same list on in an already-completed
 * future, so each stage of the chain adds to one list.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

import java.util.ArrayList;

/** Adds the publisher's impression signals to the collected list and passes the list on. */
public final class ImpressionSignalsCallback implements AsyncTransform<JSONObject, ArrayList> {
    public final EventDispatcher eventDispatcher;
    public final ArrayList list;

    public ImpressionSignalsCallback(EventDispatcher eventDispatcher, ArrayList list) {
        this.eventDispatcher = eventDispatcher;
        this.list = list;
    }

    @Override
    public ListenableFuture<ArrayList> apply(JSONObject signals) {
        // Null signals are skipped rather than stored.
        if (signals != null) {
            list.add(signals);
        }
        return Preconditions2.immediateFuture(list);
    }
}
