package unnamed;

/** The publisher's listener that is handed a custom-rendered ad to render itself. */
public interface CustomRenderListener {
    /**
     * Receives the ad that the publisher renders itself.
     */
    void onCustomRenderedAdLoaded(OverlayHandlerBase ad);
}
