package unnamed;

/**
 * The provided value of the measurement flags, with nothing set.
 */
public final class ProvidedValueFactory extends ProvidedValue {
}
