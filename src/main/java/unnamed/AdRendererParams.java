package unnamed;

/** What an ad renderer is built with: the request and the server's response for it. */
public final class AdRendererParams {
    public final AdRequest requestInfo;
    public final AdResponse response;

    /**
     * Both values are kept as given, null included.
     */
    public AdRendererParams(AdRequest requestInfo, AdResponse response) {
        this.requestInfo = requestInfo;
        this.response = response;
    }
}
