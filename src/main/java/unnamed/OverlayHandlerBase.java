package unnamed;

/** Ads internals type used by OverlayHandler. */
public abstract class OverlayHandlerBase {
}
