package unnamed;

/** Ads internals type used by ControllerFactory. */
public class LazyInstance<T> {
}
