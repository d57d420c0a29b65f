package unnamed;

/**
 * Chooses between two candidate values of a property.
 */
public abstract class ResolverBase {

    /**
     * Abstract, so which candidate wins is up to each subclass.
     */
    public abstract String firstNonNull(String first, String second);
}
