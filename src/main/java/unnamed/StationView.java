package unnamed;

/** A station tile (implemented by RDYStationButton): the station it shows and its favourite mark. */
public interface StationView {
    Station getStation();

    /**
     * Replaces the shown station; refreshFavoriteIcon updates its favourite mark.
     */
    void setStation(Station station);

    void refreshFavoriteIcon();
}
