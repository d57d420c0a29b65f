package unnamed;

/** Runs on the router's executor after a config event was accepted. */
public final class ReloadTask implements Runnable {
    public final ConfigEventListener listener;

    public ReloadTask(ConfigEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads the shared flags, so ClientSingletons.instance must be set before this runs.
        ClientSingletons.instance.flags.loadConfiguration();
    }
}
