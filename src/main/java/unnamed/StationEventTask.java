package unnamed;

/** Ads internals type used by StationEventListener. */
public class StationEventTask {
}
