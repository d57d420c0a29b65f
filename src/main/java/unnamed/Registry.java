package unnamed;

/** Ads internals type used by ResultHolder, ServiceHolder, TweetsPresenterHost. */
public class Registry {
}
