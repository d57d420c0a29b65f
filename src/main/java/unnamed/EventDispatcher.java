package unnamed;

/** Ads internals type used by ClickUrlCallable, ComponentFactory, DelegatingRunnable, FailureHandler. */
public class EventDispatcher {
}
