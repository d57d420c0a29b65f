package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IInterface;

/**
 * A client connected to a remote service.
 */
public interface RemoteServiceClient {
    /** The service interface; DeadObjectException when the remote process has died. */
    IInterface getService() throws DeadObjectException;

    /** Connection state changes of the client. */
    interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        /**
         * cause is an int code from the client; this interface gives its values no meaning.
         */
        void onConnectionSuspended(int cause);
    }
}
