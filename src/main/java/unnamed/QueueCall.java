package unnamed;

/** Ads internals type used by AdRequestMapper. */
public class QueueCall {
}
