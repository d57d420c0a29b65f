package unnamed;

/**
 * Flag group with its defaults.
 */
public final class SharedValueFactory implements SharedValue {
}
