package unnamed;

/** Ads internals type used by NativeVideoAdRenderer. */
public class AdStateTracker {
}
