package unnamed;

/** Ads internals type used by AdRenderLoader. */
public class StageBuilder {
}
