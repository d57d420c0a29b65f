package unnamed;

/** Ads internals type used by ProviderCallable2. */
public class LoaderInput {
}
