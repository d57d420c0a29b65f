package unnamed;

/** Storage a session keeps its state in. */
public interface SessionStore {
}
