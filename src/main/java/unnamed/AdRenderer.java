package unnamed;

/** Renders the ad of a request. */
public interface AdRenderer<T> extends AsyncTransform<AdRequest, T> {
}
