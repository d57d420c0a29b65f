package unnamed;

/**
 * Flag group with its defaults.
 */
public final class LiteBuilder implements LiteService {
}
