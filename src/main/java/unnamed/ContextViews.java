package unnamed;

/**
 * Views kept for one Context by ContextCache.
 */
public final class ContextViews {
}
