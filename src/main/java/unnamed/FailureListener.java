package unnamed;

/**
 * Called with the exception of a task that failed.
 */
public interface FailureListener {
    /**
     * Gets the exception the task failed with.
     */
    void onFailure(Exception e);
}
