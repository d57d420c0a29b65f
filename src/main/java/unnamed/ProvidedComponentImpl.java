package unnamed;

/** Ads internals type used by ContextProvider. */
public class ProvidedComponentImpl {
}
