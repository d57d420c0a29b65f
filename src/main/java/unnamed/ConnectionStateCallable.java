/*
 * Callable that snapshots the shared tracker's connection name, read under the tracker lock,
 * together with its connected state into a ConnectionSnapshot.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ConnectionStateCallable implements Callable {
    
    @Override
    public final Object call() {
        ConnectionTracker tracker = AdsContext.instance.tracker;
        String name;
        synchronized(tracker.lock) {
            name = tracker.connectionName;
        }

        return new ConnectionSnapshot(name, AdsContext.instance.tracker.isConnected());
    }
    
    /**
     * Shared instance; the class holds no state.
     */
    public static final Callable INSTANCE = new ConnectionStateCallable();
}
