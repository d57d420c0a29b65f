package unnamed;

/** Ads internals type used by StartupStep. */
public class StepPresenter {
}
