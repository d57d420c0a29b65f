package unnamed;

/** Ads internals type used by HeightUpdateListener. */
public interface EventHandler {
}
