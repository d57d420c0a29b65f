package unnamed;

/**
 * An API a client connects to; only its type is used (as a key of per-API scope settings).
 */
public final class ClientApi<O> {
}
