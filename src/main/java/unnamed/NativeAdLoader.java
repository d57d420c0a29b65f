package unnamed;

/** Ads internals type used by AdLoaderBinder, NativeAdLoadCallback. */
public class NativeAdLoader {
}
