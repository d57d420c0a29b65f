package unnamed;

/** Runs on the router's executor after a station event was accepted. */
public final class StationEventTask implements Runnable {
    public final StationEventListener listener;

    public StationEventTask(StationEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each accepted event reloads the flags' configuration.
        ClientSingletons.instance.flags.loadConfiguration();
    }
}
