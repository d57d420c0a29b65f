package unnamed;

/** Ads internals type used by ContextBoundFactory, ServiceFactory2. */
public class BackgroundExecutor {
}
