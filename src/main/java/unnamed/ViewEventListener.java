package unnamed;

/** Ads internals type used by ClickHandler. */
public interface ViewEventListener {
}
