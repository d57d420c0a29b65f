package unnamed;

/** Ads internals type used by ConfigExecutorProvider, EmptyRegistrar, ExProvider, ExecutorBoundFactory. */
public class ListenerPair<T> {
}
