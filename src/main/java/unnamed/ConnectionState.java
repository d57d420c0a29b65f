package unnamed;

/** Ads internals type used by SingleServiceProvider. */
public interface ConnectionState {
}
