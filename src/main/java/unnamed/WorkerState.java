package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/** Work items queued for a worker; process runs every item queued so far, in order. */
public final class WorkerState {
    private final Queue<Runnable> pending = new ArrayDeque<>();

    public synchronized void enqueue(Runnable item) {
        pending.add(item);
    }

    public static void process(WorkerState state) {
        while (true) {
            Runnable next;
            // Only the poll is locked. Items run outside the lock, so an item may enqueue more,
            // and this loop runs those too.
            synchronized (state) {
                next = state.pending.poll();
            }
            // The loop ends only once the queue is found empty.
            if (next == null) {
                return;
            }
            next.run();
        }
    }
}
