package unnamed;

/**
 * Flag group with its defaults.
 */
public final class FullBuilder implements FullService {
}
