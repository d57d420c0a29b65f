package unnamed;

/** Ads internals type used by ExecutorRunnable. */
public class ExecutorOwner {
}
