package unnamed;

/** Where a request's signals come from. */
public enum SignalSourceType {
    /**
     * Signals the caller passed in with the request.
     */
    ENUM_SIGNAL_SOURCE_CALLER_PROVIDED,
    ENUM_SIGNAL_SOURCE_GASS
}
