/*
 * Receives a finished TaskResult carrying a value of type T.
 */
package unnamed;

public interface Callback3<T> {

    void onResult(TaskResult<T> result);

}
