package unnamed;

import javax.inject.Provider;

/**
 * A value handed out by a provider; where the value is itself a provider, it is kept as one too.
 */
public class ProvidedValue {
    public final Object value;
    public final Provider provider;

    public ProvidedValue() {
        this.value = null;
        this.provider = null;
    }

    public ProvidedValue(Object value) {
        this.value = value;
        this.provider = null;
    }

    public ProvidedValue(Provider provider) {
        // The provider is stored both as value and as provider, so the two fields hold the same
        // object.
        this.value = provider;
        this.provider = provider;
    }
}
