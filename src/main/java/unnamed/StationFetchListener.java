package unnamed;

/** Hears that a station's share link lookup ended (the link is on the station, or null). */
public interface StationFetchListener {
    /**
     * Called with the station whether or not a link was found.
     */
    void onStationFetched(Station station);
}
