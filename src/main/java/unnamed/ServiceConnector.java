package unnamed;

import android.os.IInterface;

/**
 * Keeps the service of a remote client, guarded by lock.
 */
public class ServiceConnector {
    public final Object lock = new Object();
    public RemoteServiceClient client;
    public IInterface service;

    /** A dead remote process leaves no service to use. */
    public static void handleDeadObject(ServiceConnector connector) {
        // Only the service is cleared. The client stays set.
        connector.service = null;
    }
}
