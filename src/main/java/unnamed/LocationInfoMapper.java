package unnamed;

/** Ads internals type used by LocationSignalProvider. */
public class LocationInfoMapper {
    public final LocationSignalProvider locationSignalProvider;

    public LocationInfoMapper(LocationSignalProvider locationSignalProvider) {
        this.locationSignalProvider = locationSignalProvider;
    }
}
