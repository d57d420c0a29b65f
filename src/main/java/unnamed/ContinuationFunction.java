package unnamed;

/**
 * Work run with a completed task, giving the next value.
 */
public interface ContinuationFunction<T, R> {
    /**
     * The task given is already complete; a thrown exception fails the next task.
     */
    R then(TaskResult<T> task) throws Exception;
}
