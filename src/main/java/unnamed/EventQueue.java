package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.Deque;

/** Events waiting to be dispatched, oldest last; callers lock on the queue. */
public final class EventQueue {
    /**
     * Not thread-safe by itself: lock on this queue before touching it.
     */
    public final Deque<ListenableFuture<?>> events = new ArrayDeque<>();
}
