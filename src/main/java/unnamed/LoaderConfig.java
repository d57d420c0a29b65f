package unnamed;

/** Ads internals type used by AdLoaderBinder, PresenterBinder. */
public class LoaderConfig {
}
