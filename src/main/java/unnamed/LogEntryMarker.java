package unnamed;

/**
 * Marks the constructor of a log entry made by its builder.
 */
public final class LogEntryMarker {
}
