package unnamed;

/** Ads internals type used by DrawableImage. */
public abstract class ImageSource {
}
