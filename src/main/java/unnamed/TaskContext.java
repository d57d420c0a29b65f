package unnamed;

/** Ads internals type used by TimingTask. */
public class TaskContext {
}
