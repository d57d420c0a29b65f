package unnamed;

/** Ads internals type used by ContextHelperWrapper, ContextHolder. */
public class ContextHelper {
}
