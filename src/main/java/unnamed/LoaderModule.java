package unnamed;

/** The module an ad loader component is made with: the callbacks it uses. */
public class LoaderModule {
    public final CallbackDefaults callbacks;

    /**
     * Kept as given; null is not checked.
     */
    public LoaderModule(CallbackDefaults callbacks) {
        this.callbacks = callbacks;
    }
}
