package unnamed;

/** Ads internals type used by OgWrapperProvider. */
public class TweetWrapper {
}
