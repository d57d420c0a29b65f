package unnamed;

/** A native ad image as the publisher sees it, backed by the ad's image. */
public final class NativeImageEntry extends NativeAdBase.Image {
    public final NativeImage image;

    public NativeImageEntry(NativeImage image) {
        // Wraps the image as given, with no copy and no check.
        this.image = image;
    }
}
