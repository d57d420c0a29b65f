package unnamed;

/**
 * Base of the objects that hold a dialog for its controller.
 */
public class BaseDialogHandler {

    /**
     * The class has no fields, so subclasses carry all dialog state.
     */
    public BaseDialogHandler() {
    }
}
