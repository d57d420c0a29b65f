package unnamed;

/** Ads internals type used by ExecutorProvider2. */
public class AppHandle {
}
