package unnamed;

/** Ads internals type used by SignalsAggregator. */
public class AdapterSignalFallback {
    public final String string;

    public AdapterSignalFallback(String string) {
        this.string = string;
    }
}
