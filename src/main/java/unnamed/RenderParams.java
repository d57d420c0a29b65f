package unnamed;

/** Ads internals type used by AdRenderLoader. */
public class RenderParams {
}
