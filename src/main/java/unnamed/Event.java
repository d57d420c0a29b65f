package unnamed;

/** Ads internals type used by CallbackReporter, EventRecord, EventRecord2, LogEntry. */
public interface Event {
}
