/*
 * Runnable that puts the first of its events, wrapped by Preconditions2.immediateFuture, at the
 * head of the dispatcher's event queue.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public final class QueueInsertTask implements Runnable {
	public final AdEvent[] items; // events to put into queue
	public final EventDispatcher owner; // owner of instance

	public QueueInsertTask(EventDispatcher eventDispatcher, AdEvent[] items) {
		this.owner = eventDispatcher;
		this.items = items;
	}

	@Override
	public final void run() {
		
		EventDispatcher eventDispatcher = this.owner;
		
        AdEvent[] allEvents = this.items;
        
        // Only the first array element is used; a null one makes the task do nothing.
        if (allEvents[0] == null) {
            return;
        }
        
        EventQueue queue = eventDispatcher.eventQueue;
        ListenableFuture queuedEvent = Preconditions2.immediateFuture(allEvents[0]);
        // The push happens under the queue's monitor, so other code locking the same queue sees it
        // whole.
        synchronized (queue) {
            queue.events.addFirst(queuedEvent);
        }
	}
}
