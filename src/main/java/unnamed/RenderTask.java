package unnamed;

/** Ads internals type used by AdRenderLoader. */
public class RenderTask<AdT> {
    public final AdRenderLoader<AdT> adRenderLoader;
    public final OverlayHandler overlayHandler;

    public RenderTask(AdRenderLoader<AdT> adRenderLoader, OverlayHandler overlayHandler) {
        this.adRenderLoader = adRenderLoader;
        this.overlayHandler = overlayHandler;
    }
}
