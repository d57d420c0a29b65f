/*
 * Builds tasks that are already finished by completing a fresh CompletionSource before returning
 * its task.
 */
package unnamed;

/**
 * Tasks that are already complete.
 */
public final class AsyncResults {
    private AsyncResults() {}

    public static <T> TaskResult<T> forValue(T value) {
        CompletionSource<T> source = new CompletionSource<>();
        source.setResult(value);
        return source.getTask();
    }
}
