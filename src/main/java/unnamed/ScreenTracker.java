package unnamed;

/** Ads internals type used by StartupStep. */
public class ScreenTracker {
}
