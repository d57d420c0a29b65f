package unnamed;

/** One ad request as the loading pipeline carries it. */
public final class AdRequest {
    public final AdRequestDetails request;

    /**
     * The details are the only state; they are stored as given.
     */
    public AdRequest(AdRequestDetails request) {
        this.request = request;
    }
}
