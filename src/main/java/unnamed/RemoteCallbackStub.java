package unnamed;

/** Ads internals type used by CallbackAdapter. */
public abstract class RemoteCallbackStub {
}
