package unnamed;

/** A native ad as the publisher sees it: its images, video controller and star rating. */
public abstract class NativeAdBase {
    public abstract Object getVideoController();

    /** The star rating, or null when the ad has none. */
    public abstract Double getStarRating();

    /** One image of a native ad. */
    public abstract static class Image {
    }
}
