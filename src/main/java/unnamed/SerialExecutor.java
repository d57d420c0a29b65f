/*
 * Runs tasks on the calling thread one at a time without nesting. A task submitted while another
 * is running is queued and runs after the current task returns, in submission order. For example,
 * if task A calls execute(B), B runs after A returns, not inside A. The running flag and the
 * lazily created deque are unsynchronized fields, so all calls must come from one thread.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    public boolean running;
    public ArrayDeque<Runnable> queue;

    /**
     * Polls until the deque is empty, so tasks that queue further tasks are drained in the same
     * loop. A task that throws is logged, and the loop moves on to the next task.
     */
    public final void drainQueue() {
        while (true) {
            Runnable poll = this.queue.poll();
            if (poll == null) {
                return;
            }
            try {
                poll.run();
            } catch (Throwable th) {
                logger.log(Level.SEVERE, "Exception while executing runnable " + poll, th);
            }
        }
    }

    // Runs the task inline; tasks submitted while running are queued and drained afterwards.
    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        com.google.common.base.Preconditions.checkNotNull(runnable, "'task' must not be null.");
        if (!this.running) {
            this.running = true;
            try {
                runnable.run();
            } catch (Throwable th) {
                // The throwing task is logged and swallowed. Only if logging itself throws is the
                // queue drained, running reset, and the logging error rethrown.
                try {
                    logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, th);
                } catch (Throwable th2) {
                    if (this.queue != null) {
                        drainQueue();
                    }
                    this.running = false;
                    throw th2;
                }
            }
            if (this.queue != null) {
                drainQueue();
            }
            // running stays true until the drain ends, so tasks submitted during the drain are
            // queued and picked up by the same loop instead of running inline.
            this.running = false;
            return;
        }
        if (this.queue == null) {
            this.queue = new ArrayDeque<>(4);
        }
        this.queue.add(runnable);
    }
}
