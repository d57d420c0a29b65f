package unnamed;

/** Ads internals type used by WrapperProvider. */
public class DelegateWrapper {
}
