package unnamed;

/** Ads internals type used by CallbackForwarder. */
public class RemoteAppEventListener {
}
