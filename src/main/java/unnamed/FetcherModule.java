package unnamed;

/** Module that supplies the component it was built with. */
public final class FetcherModule {
    public final Object component;

    public FetcherModule(Object component) {
        // Kept as given, with no type check and no null check.
        this.component = component;
    }
}
