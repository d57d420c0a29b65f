/*
 * Listens for events for an EventRouter. When the router's shouldHandle check accepts the event's
 * map, it queues a StationEventTask on the router's executor.
 */
package unnamed;

import java.util.Map;

public final class StationEventListener implements EventHandler<Object> {
    public final EventRouter owner;

    public StationEventListener(EventRouter eventRouter) {
        this.owner = eventRouter;
    }

    @Override
    public final void onEvent(Object obj, Map<String, String> map) {
        if (!EventRouter.shouldHandle(this.owner, map)) {
            return;
        }
        this.owner.executor.execute(new StationEventTask(this));
    }
}
