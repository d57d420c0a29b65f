package unnamed;

/** Ads internals type used by WrapperProvider. */
public class DelegateWrapper {
    public final DelegateSource delegateSource;

    public DelegateWrapper(DelegateSource delegateSource) {
        // Keeps the source it was made from.
        this.delegateSource = delegateSource;
    }
}
