package unnamed;

/** Ads internals type used by AdLoaderBinder. */
public class LoaderState {
    public final AdListenerSource adListenerSource;

    public LoaderState(AdListenerSource adListenerSource) {
        this.adListenerSource = adListenerSource;
    }
}
