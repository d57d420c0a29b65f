package unnamed;

/**
 * Argument checks. checkArgument formats the message with String.format only when the check
 * fails.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static void checkArgument(boolean condition, String messageTemplate, Object... args) {
        if (!condition) {
            // A template needing more arguments than given throws a format error here instead.
            throw new IllegalArgumentException(String.format(messageTemplate, args));
        }
    }
}
