/*
 * Continuation that ignores its owner and its input and returns a task result already holding
 * true.
 */
package unnamed;

public class TrueResultFunction implements ResultContinuation<Void, Boolean> {

    public TrueResultFunction(SessionController owner) {}

    public TaskResult<Boolean> apply(Void ignored) {
        return AsyncResults.forValue(true);
    }
}
