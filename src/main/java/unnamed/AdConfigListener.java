package unnamed;

/** Ads internals type used by SetProvider. */
public class AdConfigListener {
}
