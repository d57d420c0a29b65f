package unnamed;

/**
 * A command run against a callback target with its arguments.
 */
public interface CallbackCommand {
    /**
     * args are passed through unchanged. Their meaning depends on the command.
     */
    void dispatch(CallbackTarget target, Object... args);
}
