package unnamed;

/** Ads internals type used by OptOutListener. */
public interface MapEventListener {
}
