/*
 * Adapts a ConnectionManager.Connection to Runnable; each run calls the connection's process
 * method once.
 */
package unnamed;

public final class ListenerRunnable implements Runnable {
    public final ConnectionManager.Connection listener;

    public ListenerRunnable(ConnectionManager.Connection connection) {
        this.listener = connection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.process();
    }
}
