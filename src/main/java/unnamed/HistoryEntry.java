package unnamed;

/** A song heard on a station: a row of the song_history table. line1 is the artist, line2 the song. */
public class HistoryEntry {
    public int historyId;
    public String userId;
    public String line1;
    public String line2;
    /** Seconds since the epoch. */
    public double timestamp;
    public String stationId;
    public String stationTitle;
    /**
     * The station, its type and stationId are separate fields, and nothing here keeps them in
     * step.
     */
    public Station station;
    public Station.StationType stationType;
    public String mediaArtUrl;
    /** Seed of the station's encrypted web address (the history screen's website link). */
    public String key;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setArtist and setSong write line1 and line2; there are no separate artist or song fields.
     */
    public void setArtist(String artist) {
        this.line1 = artist;
    }

    public void setSong(String song) {
        this.line2 = song;
    }

    /**
     * Sets only the title; stationId and station keep their values.
     */
    public void setStationTitle(String title) {
        this.stationTitle = title;
    }
}
