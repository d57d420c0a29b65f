package unnamed;

/**
 * Work run with the result of a task that succeeded, giving the next task.
 */
public interface ResultContinuation<A, B> {
    /**
     * Declared to throw Exception, so any failure propagates as a checked exception.
     */
    TaskResult<B> apply(A result) throws Exception;
}
