package unnamed;

/**
 * Base for Singles that read from a ValueSource held in the delegate field.
 */
public abstract class TaskWrapper extends Single {

    public final ValueSource delegate;

    public TaskWrapper(ValueSource source) {
        this.delegate = source;
    }
}
