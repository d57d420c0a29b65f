package unnamed;

/** Ads internals type used by MediaContentStub. */
public class MediaViewProxy {
}
