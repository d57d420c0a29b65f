package unnamed;

/**
 * Callback of a connection manager.
 */
public interface ConnectionCallback {
}
