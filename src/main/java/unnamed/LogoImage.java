package unnamed;

/** Ads internals type used by NativeAppInstallAdStub. */
public class LogoImage {
}
