/*
 * Waits for any pending work on the request, then merges the request's payload bytes into a shared
 * proto builder while holding that builder's lock. It always returns null. A payload that fails to
 * parse is dropped, and the builder is left as the merge left it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzegl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ResponseWriteTask implements Callable {
    public final SignedRequest request;
    public final AdSignalsProto.Builder sink;

    public ResponseWriteTask(SignedRequest request, AdSignalsProto.Builder messageMicroBuilder) {
        this.request = request;
        this.sink = messageMicroBuilder;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        Future future = this.request.pendingFuture;
        if (future != null) {
            // This blocks until the pending work ends. Its value is ignored, but a failure is
            // rethrown from call as an ExecutionException.
            future.get();
        }
        PayloadSource payload = this.request.payload;
        if (payload != null) {
            try {
                // The builder is shared by several tasks, and locking it stops two merges from
                // interleaving.
                synchronized (this.sink) {
                    AdSignalsProto.Builder builder = this.sink;
                    byte[] bytes = payload.getBytes();
                    // An empty registry means no extension types are recognised while parsing.
                    ExtensionRegistry registry = ExtensionRegistry.getEmptyRegistry();
                    builder.mergeFrom(bytes, bytes.length, registry);
                }
            } catch (zzegl e) {
                // an unparsable payload is ignored
            }
        }
        return null;
    }
}
