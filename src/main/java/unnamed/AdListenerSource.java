package unnamed;

/** Ads internals type used by AdLoaderBinder. */
public class AdListenerSource {
}
