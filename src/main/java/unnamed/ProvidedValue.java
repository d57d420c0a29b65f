package unnamed;

import javax.inject.Provider;

/** Ads internals type used by ProvidedValueSupplier, SharedProvider. */
public class ProvidedValue {
    public final Provider provider;

    public ProvidedValue(Provider provider) {
        this.provider = provider;
    }
}
