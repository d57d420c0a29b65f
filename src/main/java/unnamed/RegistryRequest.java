package unnamed;

/** Ads internals type used by EmptyRegistrar. */
public class RegistryRequest {
}
