package unnamed;

/** Ads internals type used by DrawableImage, ServiceCallRunnable. */
public class ValueWrapper {
}
