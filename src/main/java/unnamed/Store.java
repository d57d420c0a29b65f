package unnamed;

/** Ads internals type used by ContextServiceFactory, StoreFunctionsFragment. */
public class Store {
}
