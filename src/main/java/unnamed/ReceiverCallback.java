package unnamed;

/**
 * What a CallbackBroadcastReceiver runs on every broadcast.
 */
public interface ReceiverCallback {
    /**
     * Runs once per received broadcast, with no access to its intent.
     */
    void invoke();
}
