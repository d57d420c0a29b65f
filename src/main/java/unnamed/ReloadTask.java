package unnamed;

/** Ads internals type used by ConfigEventListener. */
public class ReloadTask {
}
