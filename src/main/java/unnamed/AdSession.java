package unnamed;

/** Ads internals type used by ComponentFactory. */
public class AdSession {
}
