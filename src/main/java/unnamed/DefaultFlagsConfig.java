package unnamed;

/**
 * Flag group with its defaults.
 */
public final class DefaultFlagsConfig implements FlagsConfig {
}
