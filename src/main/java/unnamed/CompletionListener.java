package unnamed;

/** Ads internals type used by ContinuationTaskAdapter, FutureUtils. */
public interface CompletionListener<T> {
}
