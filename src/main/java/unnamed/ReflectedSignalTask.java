package unnamed;

/** Ads internals type used by BooleanSignalTask, ReflectiveInvokeTask. */
public abstract class ReflectedSignalTask {
}
