package unnamed;

/** Ads internals type used by SignalsAggregator. */
public class AdapterEntry {
}
