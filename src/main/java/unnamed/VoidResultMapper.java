/*
 * A continuation that casts its input to Void, ignores it, and returns delegate.start(); the
 * context argument is not kept.
 */
package unnamed;

public class VoidResultMapper implements ResultContinuation {
    public final TaskStarter delegate;

    public VoidResultMapper(Object context, TaskStarter delegate) {
        this.delegate = delegate;
    }

    @Override
    public TaskResult apply(Object voidObj) {
        Void v = (Void) voidObj;
        return this.delegate.start();
    }
}
