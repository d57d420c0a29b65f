package unnamed;

/** Ads internals type used by RegionModuleProvider. */
public class RegionModule {
}
