package unnamed;

/** Adds the stored signals to an ad request before it is rendered. */
public interface SignalStore extends AsyncTransform<AdRequest, AdRequest> {
}
