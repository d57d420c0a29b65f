package unnamed;

/**
 * A value handed out by a provider.
 */
public class ProvidedValue {
    public final Object value;

    public ProvidedValue() {
        this(null);
    }

    public ProvidedValue(Object value) {
        this.value = value;
    }
}
