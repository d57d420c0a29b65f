package unnamed;

/** Ads internals type used by NewThreadScheduler, ServiceHolder. */
public abstract class TaskScheduler {
}
