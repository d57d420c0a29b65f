package unnamed;

/** Ads internals type used by ExtraFactory, TweetsPresenterHost. */
public class Binder2 {
}
