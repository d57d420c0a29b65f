package unnamed;

/** Ads internals type used by CallbackForwarder. */
public interface AppEventCallback {
}
