package unnamed;

/** Ads internals type used by AdapterVersionCallable. */
public class AdapterInfoCollector {
}
