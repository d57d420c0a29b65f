package unnamed;

/** A main-pager page with a key ("main.<name>") for the page-selection log and the saved last page. */
public interface PageKeyProvider {
    /**
     * Keys have the form "main.<name>" and are stored as the saved last page.
     */
    String getPageKey();
}
