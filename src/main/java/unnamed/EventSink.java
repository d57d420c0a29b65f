package unnamed;

/** Receives the events of an ad load. */
public interface EventSink {
}
