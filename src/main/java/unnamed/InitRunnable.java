/*
 * Runnable that passes the host's config to SignalInitializer.init when it runs.
 */
package unnamed;

public final class InitRunnable implements Runnable {
    public final Host host;

    public InitRunnable(Host host) {
        this.host = host;
    }

    @Override
    public final void run() {
        SignalInitializer.init(host.config);
    }
}
