package unnamed;

/** Ads internals type used by ProvidedValueSupplier, SharedProvider. */
public class ProvidedValue {
}
