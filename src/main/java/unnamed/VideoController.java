package unnamed;

/** Ads internals type used by BaseAdView, MediaContent, MediaContentProxy, MediaContentStub. */
public class VideoController {
}
