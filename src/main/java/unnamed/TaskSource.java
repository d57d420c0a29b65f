package unnamed;

/** Ads internals type used by ExecutorBoundFactory, SignalTaskProvider, VoidResultMapper. */
public class TaskSource {
}
