package unnamed;

/** Ads internals type used by ContextServiceFactory, TweetsPresenterHost. */
public class Config {
}
