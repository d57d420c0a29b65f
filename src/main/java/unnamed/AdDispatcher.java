package unnamed;

/** Ads internals type used by DeliverAdRunnable. */
public class AdDispatcher {
}
