package unnamed;

/**
 * Logs in-app messaging events. Only the type is used.
 */
public class EventLogger {
}
