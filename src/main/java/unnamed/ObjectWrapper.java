package unnamed;

/** Ads internals type used by ContextHelperWrapper. */
public class ObjectWrapper {
}
