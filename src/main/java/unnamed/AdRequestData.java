package unnamed;

/** Ads internals type used by AdDataFactory, AdRequestInterface. */
public class AdRequestData {
}
