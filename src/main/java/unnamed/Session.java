package unnamed;

/** Ads internals type used by LogEntry, ServiceHolder, SessionFactory. */
public class Session {
}
