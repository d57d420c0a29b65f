package unnamed;

/** Ads internals type used by ExecutorBoundFactory, SignalTaskProvider. */
public class TaskSource {
}
