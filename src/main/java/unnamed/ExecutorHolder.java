package unnamed;

/** Ads internals type used by ExProvider, ExecutorProvider, ServiceProvider2. */
public class ExecutorHolder {
}
