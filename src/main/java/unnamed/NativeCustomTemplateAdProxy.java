package unnamed;

/** Ads internals type used by CustomClickListenerStub. */
public class NativeCustomTemplateAdProxy {
}
