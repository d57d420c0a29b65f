package unnamed;

/** Ads internals type used by QrResultHandler, StatusCallback. */
public interface Strategy {
}
