package unnamed;

/** Ads internals type used by Callback3, ContinuationTaskAdapter, SignalGenerationProvider. */
public class TaskResult<T> {
}
