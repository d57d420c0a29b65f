package unnamed;

/** Ads internals type used by ConsentBundleWriter. */
public class ConsentInfo {
}
