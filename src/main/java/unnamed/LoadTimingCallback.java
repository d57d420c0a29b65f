package unnamed;

/** Ads internals type used by ChainedCallback. */
public class LoadTimingCallback {
    public final LoadTracker loadTracker;
    public final String string;
    public final long longValue;
    public final AdConfig adConfig;
    public final Placement placement;

    public LoadTimingCallback(LoadTracker loadTracker, String string, long longValue, AdConfig adConfig, Placement placement) {
        this.loadTracker = loadTracker;
        this.string = string;
        this.longValue = longValue;
        this.adConfig = adConfig;
        this.placement = placement;
    }
}
