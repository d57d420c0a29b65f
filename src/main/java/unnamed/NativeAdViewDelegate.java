package unnamed;

/** Ads internals type used by NativeAdViewDelegateProxy, NativeAdViewDelegateStub. */
public interface NativeAdViewDelegate {
}
