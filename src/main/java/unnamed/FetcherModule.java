package unnamed;

/** Ads internals type used by FieldProvider. */
public class FetcherModule {
}
