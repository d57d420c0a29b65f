package unnamed;

/**
 * Ignores the void result and starts the delegate's next task.
 */
public class VoidResultMapper implements TaskContinuation {
    public final TaskSource delegate;

    public VoidResultMapper(TaskOwner context, TaskSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public PendingTask apply(Object voidObj) {
        Void v = (Void) voidObj;
        return this.delegate.start();
    }
}
