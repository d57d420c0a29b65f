package unnamed;

/** Ads internals type used by AdRequestHandler, ModuleViewProvider. */
public class ViewModule {
}
