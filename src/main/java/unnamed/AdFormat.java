package unnamed;

/** Ads internals type used by BannerSizeProvider, NativeVideoAdRenderer. */
public class AdFormat {
}
