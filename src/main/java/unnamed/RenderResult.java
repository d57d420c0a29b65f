package unnamed;

/** Ads internals type used by ResultFinisher. */
public class RenderResult {
}
