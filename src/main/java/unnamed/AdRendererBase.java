package unnamed;

/** Ads internals type used by NativeVideoAdRenderer. */
public abstract class AdRendererBase {
}
