package unnamed;

/** Ads internals type used by ContextHolder. */
public class HelperMarker {
}
