package unnamed;

/** Ads internals type used by AdLoaderBinder, AdRequestHandler2, ComponentFactory, PresenterBinder. */
public class AdComponent {
}
