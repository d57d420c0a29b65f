package unnamed;

import android.content.Context;

/** Ads internals type used by AdLoaderBinder, NativeAdLoadCallback. */
public class NativeAdLoader {
    public final AdComponent adComponent;
    public final Context context;
    public final LoaderState loaderState;
    public final LoaderConfig loaderConfig;

    public NativeAdLoader(AdComponent adComponent, Context context, LoaderState loaderState, LoaderConfig loaderConfig) {
        this.adComponent = adComponent;
        this.context = context;
        this.loaderState = loaderState;
        this.loaderConfig = loaderConfig;
    }
}
