package unnamed;

/** The default callbacks a loader module of a custom-rendered ad is made with. */
public final class CallbackDefaults {
    public static final CallbackDefaults DEFAULT = new CallbackDefaults();

    /**
     * The constructor is private, so DEFAULT is the only instance.
     */
    private CallbackDefaults() {
    }
}
