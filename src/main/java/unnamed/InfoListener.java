package unnamed;

/** Ads internals type used by InfoEventHandler. */
public class InfoListener {
}
