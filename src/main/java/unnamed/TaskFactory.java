/*
 * Builds tasks that are already finished: each method makes a fresh CompletionSource, settles it
 * once with the result or the exception, and returns its task, so listeners added later fire at
 * once.
 */
package unnamed;

/**
 * Already completed tasks.
 */
public final class TaskFactory {
    public static <T> TaskResult<T> forResult(T result) {
        CompletionSource<T> source = new CompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <T> TaskResult<T> forException(Exception e) {
        CompletionSource<T> source = new CompletionSource<>();
        source.setException(e);
        return source.getTask();
    }
}
