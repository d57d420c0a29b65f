package unnamed;

/** The app package name sent as a request signal. */
public final class ContextSignal {
    public final String packageName;

    /**
     * The package name is fixed when the signal is built.
     */
    public ContextSignal(String packageName) {
        this.packageName = packageName;
    }
}
