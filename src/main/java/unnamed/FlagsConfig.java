package unnamed;

/**
 * A group of measurement flags; the callers use none of its members.
 */
public interface FlagsConfig {
}
