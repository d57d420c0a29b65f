package unnamed;

/** Ads internals type used by AdServiceProvider. */
public class ContextSignalCallable {
}
