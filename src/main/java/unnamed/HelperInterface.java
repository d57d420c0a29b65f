package unnamed;

/** Ads internals type used by ContextHelperWrapper. */
public interface HelperInterface {
}
