package unnamed;

/** Ads internals type used by StationEventListener. */
public class StationEventTask {
    public final StationEventListener stationEventListener;

    public StationEventTask(StationEventListener stationEventListener) {
        this.stationEventListener = stationEventListener;
    }
}
