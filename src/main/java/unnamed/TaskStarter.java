package unnamed;

/** Starts a task and gives the task's result (VoidResultMapper's delegate). */
public interface TaskStarter<T> {
    /**
     * The returned task reports the outcome of the started work.
     */
    TaskResult<T> start();
}
