package unnamed;

/** Ads internals type used by AdRenderLoader. */
public class RenderDelegate<T> {
}
