package unnamed;

/**
 * Called when a task completes, whatever its outcome.
 */
public interface CompleteListener<T> {
    /**
     * Called for success, failure and cancellation alike; query task to tell which.
     */
    void onComplete(TaskResult<T> task);
}
