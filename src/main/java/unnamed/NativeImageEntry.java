package unnamed;

/** Ads internals type used by NativeAdWrapper. */
public class NativeImageEntry {
    public final NativeImage nativeImage;

    public NativeImageEntry(NativeImage nativeImage) {
        this.nativeImage = nativeImage;
    }
}
