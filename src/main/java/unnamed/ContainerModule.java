package unnamed;

/** Ads internals type used by PresenterBinder. */
public class ContainerModule {
}
