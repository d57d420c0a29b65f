package unnamed;

/**
 * Decides what happens to an exception that is suppressed while another one is being thrown.
 */
public abstract class SuppressionStrategy {

    /**
     * thrown is the exception in flight; suppressed is the one lost behind it.
     */
    public abstract void onSuppressed(Throwable thrown, Throwable suppressed);
}
