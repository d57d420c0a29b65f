package unnamed;

/** Registry of the extensions known when parsing. */
public class ExtensionRegistry {
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    /** The registry that knows no extensions. */
    public static ExtensionRegistry getEmptyRegistry() {
        // The same shared instance is returned on every call.
        return EMPTY;
    }
}
