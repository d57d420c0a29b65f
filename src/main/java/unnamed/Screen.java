package unnamed;

/** Ads internals type used by ActiveViewUpdater, AdsModuleProvider, ControllerFactory, HeightUpdateListener. */
public class Screen {
}
