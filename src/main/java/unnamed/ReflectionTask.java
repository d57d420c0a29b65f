package unnamed;

/** Ads internals type used by TimingTask. */
public abstract class ReflectionTask {
}
