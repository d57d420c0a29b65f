package unnamed;

/** Ads internals type used by MediaContent, MediaContentProxy, MediaContentStub, NativeAppInstallAdStub. */
public class MediaView {
}
