package unnamed;

/**
 * Told about cancellation: onCanceled for a task that was cancelled, onCancel with the cancelled
 * work. Each listener overrides the one it needs.
 */
public interface CancelListener {
    /**
     * The defaults are empty, so a listener implements only the callback it needs.
     */
    default void onCanceled() {
    }

    default void onCancel(CancellableTask cancellable) {
    }
}
