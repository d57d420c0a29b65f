package unnamed;

/** Ads internals type used by ProviderCallable. */
public class ValueSignal {
}
