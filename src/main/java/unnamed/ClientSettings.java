package unnamed;

/** Ads internals type used by ChatRepositoryComponent, LocationSignalProvider, PackageInfoSignalTask. */
public class ClientSettings {
}
