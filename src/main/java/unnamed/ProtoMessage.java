package unnamed;

/** Ads internals type used by BooleanSignalTask, DefaultInstanceGetter, MutableCopyable, ReflectiveInvokeTask. */
public interface ProtoMessage {
}
