package unnamed;

/** Ads internals type used by NativeAppInstallAdStub. */
public interface NativeAppInstallAd {
}
