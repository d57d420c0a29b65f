package unnamed;

/**
 * Internal listener of a task: told when it completes, and cancelled when the task drops it.
 */
public interface TaskListener<T> {
    void onComplete(TaskResult<T> task);

    /**
     * Called when the task drops the listener, instead of onComplete.
     */
    void cancel();
}
