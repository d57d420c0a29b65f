package unnamed;

/** The ad event sink used when nothing else is bound; it drops the events. */
public final class DefaultAdEventSink implements AdEventSink {
}
