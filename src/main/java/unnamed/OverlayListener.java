package unnamed;

/** Ads internals type used by OverlayHandler. */
public class OverlayListener {
}
