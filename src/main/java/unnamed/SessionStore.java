package unnamed;

/** Ads internals type used by SessionFactory. */
public class SessionStore {
}
