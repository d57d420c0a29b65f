package unnamed;

/** Ads internals type used by NativeVideoAdRenderer. */
public abstract class AdRendererBase {
    public final AdRendererParams adRendererParams;

    public AdRendererBase(AdRendererParams adRendererParams) {
        this.adRendererParams = adRendererParams;
    }
}
