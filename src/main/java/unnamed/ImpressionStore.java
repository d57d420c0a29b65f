package unnamed;

/**
 * Stored impressions of in-app messages. Only the type is used.
 */
public class ImpressionStore {
}
