/*
 * Pairs a ConnectionResult, passed through ObjectChecks.checkNotNull before it is stored, with an
 * integer error code.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailure {
    public final ConnectionResult connectionResult;
    public final int errorCode;

    public ConnectionFailure(ConnectionResult connectionResult, int i) {
        ObjectChecks.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = i;
    }
}
