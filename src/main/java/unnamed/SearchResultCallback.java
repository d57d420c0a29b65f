package unnamed;

/** Receives the raw answer of a media-art search for a term. */
public interface SearchResultCallback {
    /**
     * The term is passed back so an answer can be matched to its search.
     */
    void onSearchResult(String term, String result);
}
