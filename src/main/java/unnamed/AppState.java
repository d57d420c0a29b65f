package unnamed;

/** The application's receiver of downloaded station lists: keeps the last one and caches it per region. */
public class AppState extends StationListFetcher {
    @Override
    public void onListReceived(String region, String data) {
        result = data;
        // result always takes the new data, but only a non-empty list with a region is cached.
        if (region != null && data != null && data.length() > 0)
            DeviceUtils.writeCache(data, region);
    }
}
