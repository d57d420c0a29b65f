package unnamed;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Requests to Play services over a Messenger: queued until sent, then pending by id until their
 * reply arrives.
 */
public class MessengerIpcClient {
    public final Queue<BaseRequest> queue = new ArrayDeque<>();
    public final SparseArray<BaseRequest> pendingRequests = new SparseArray<>();

    /** Moves every queued request to the pending ones, where its reply is awaited. */
    public synchronized void processQueue() {
        BaseRequest request;
        while ((request = this.queue.poll()) != null) {
            // Keyed by request id; a second request with the same id replaces the first one's
            // pending entry.
            this.pendingRequests.put(request.requestId, request);
        }
    }
}
