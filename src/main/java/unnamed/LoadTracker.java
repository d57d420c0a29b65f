package unnamed;

/** Ads internals type used by ChainedCallback. */
public class LoadTracker {
}
