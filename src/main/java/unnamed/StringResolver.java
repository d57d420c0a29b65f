package unnamed;

/**
 * Resolves the string that identifier names in the given JSON; null when there is none.
 */
public interface StringResolver {

    /**
     * json is the text to search. Returns null when identifier names nothing.
     */
    String resolve(String json, String identifier);
}
