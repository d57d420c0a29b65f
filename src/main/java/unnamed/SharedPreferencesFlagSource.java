package unnamed;

/** Ads internals type used by AdsFlagsLoader. */
public class SharedPreferencesFlagSource {
    public final AdsFlags adsFlags;

    public SharedPreferencesFlagSource(AdsFlags adsFlags) {
        this.adsFlags = adsFlags;
    }
}
