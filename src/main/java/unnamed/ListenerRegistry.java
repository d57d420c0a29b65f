package unnamed;

/** Ads internals type used by EmptyRegistrar, InAppMessagingComponent. */
public abstract class ListenerRegistry {
}
