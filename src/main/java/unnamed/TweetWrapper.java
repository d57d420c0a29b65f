package unnamed;

/** Ads internals type used by OgWrapperProvider. */
public class TweetWrapper {
    public final RequestFactory requestFactory;

    public TweetWrapper(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }
}
