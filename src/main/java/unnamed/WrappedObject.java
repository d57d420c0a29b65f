package unnamed;

/** Ads internals type used by AdRequestHandler, AdRequestHandler2, RemoteSetupTask. */
public class WrappedObject {
}
