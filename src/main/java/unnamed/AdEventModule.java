package unnamed;

/** Module holding the component ad events are sent for. */
public final class AdEventModule {
    /**
     * Any object is accepted, and no type is checked here.
     */
    public final Object component;

    public AdEventModule(Object component) {
        this.component = component;
    }
}
