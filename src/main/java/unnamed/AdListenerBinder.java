package unnamed;

/** Ads internals type used by CallbackAdapter. */
public class AdListenerBinder {
}
