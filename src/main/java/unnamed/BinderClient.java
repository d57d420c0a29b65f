package unnamed;

/** Ads internals type used by ExtraFactory. */
public class BinderClient {
    public final Binder2 binder2;

    /**
     * Keeps the given Binder2 as it is. null is not rejected.
     */
    public BinderClient(Binder2 binder2) {
        this.binder2 = binder2;
    }
}
