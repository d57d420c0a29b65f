package unnamed;

/** Ads internals type used by ExecutorBoundProvider. */
public class ExecutorSource {
}
