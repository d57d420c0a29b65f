package unnamed;

/** Ads internals type used by AdRequestHandler2, DispatchRunnable. */
public class ComponentHolder {
}
