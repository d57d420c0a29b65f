package unnamed;

/**
 * Work started once from RADYOMain.initialize(), on the main thread: the network usage monitor
 * that the data-quota check reads (its Handler needs the main looper).
 */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void run() {
        // Only creates the monitor; it must be called on the main thread.
        NetworkUsageMonitor.getInstance();
    }
}
