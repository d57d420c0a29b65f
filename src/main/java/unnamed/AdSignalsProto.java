package unnamed;

/** Ads internals type used by ReflectiveInvokeTask. */
public class AdSignalsProto {
}
