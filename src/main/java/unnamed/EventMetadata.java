package unnamed;

/** Ads internals type used by EventRecord2. */
public class EventMetadata {
}
