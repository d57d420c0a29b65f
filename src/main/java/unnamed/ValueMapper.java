package unnamed;

/** Ads internals type used by ExecutorFunction, SignalRequestBuilder. */
public interface ValueMapper {
}
