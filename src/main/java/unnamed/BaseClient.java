package unnamed;

/**
 * A client of a remote service.
 */
public abstract class BaseClient {
    /** Receives the result of a connection attempt. */
    public interface ReportCallback extends ConnectionCallback {
        /**
         * Called with the outcome of the attempt, success or failure alike.
         */
        void onReport(com.google.android.gms.common.ConnectionResult result);
    }
}
