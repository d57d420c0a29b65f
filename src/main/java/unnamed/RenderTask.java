package unnamed;

/** Hands the custom-rendered ad to the publisher's listener of the render loader. */
public class RenderTask<AdT> implements Runnable {
    public final AdRenderLoader<AdT> adRenderLoader;
    public final OverlayHandler overlayHandler;

    public RenderTask(AdRenderLoader<AdT> adRenderLoader, OverlayHandler overlayHandler) {
        this.adRenderLoader = adRenderLoader;
        this.overlayHandler = overlayHandler;
    }

    @Override
    public void run() {
        // The loader's signals must be set before this runs, or the call throws
        // NullPointerException.
        adRenderLoader.signals.onCustomRenderedAdLoaded(overlayHandler);
    }
}
