package unnamed;

/** Ads internals type used by FlowableObserveOn, RxPlugins, TweetsPresenterHost, ViewScopedFactory. */
public class Scheduler {
}
