package unnamed;

/** One media-art search result: the artwork address and its description (album / collection). */
public class ItemEntry {
    /**
     * Both fields start null until a search result fills them.
     */
    public String url;
    public String description;
}
