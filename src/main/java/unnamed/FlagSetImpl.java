package unnamed;

/**
 * Flag group with its defaults.
 */
public final class FlagSetImpl implements FlagSet {
}
