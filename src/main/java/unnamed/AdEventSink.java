package unnamed;

/** Receives ad events. */
public interface AdEventSink {
}
