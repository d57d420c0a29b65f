package unnamed;

/** Ads internals type used by ExecutorProviderFactory. */
public class TaskExecutor {
}
