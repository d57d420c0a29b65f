package unnamed;

/** Receives the events posted under the name it subscribed to. */
public abstract class EventSubscriber<T extends BaseEvent> {
    /**
     * Called on the posting thread, once for each posted event under the subscribed name.
     */
    public abstract void onEvent(BaseEvent event);
}
