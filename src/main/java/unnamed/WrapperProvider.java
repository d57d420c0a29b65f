/*
 * Provider that resolves the lazily held DelegateSource and returns a new DelegateWrapper around
 * it on each get() call.
 */
package unnamed;

import dagger.Lazy;
public final class WrapperProvider implements Provider2 {

    public final Lazy<DelegateSource> delegateProvider;

    public WrapperProvider(Lazy<DelegateSource> delegateProvider) {
        this.delegateProvider = delegateProvider;
    }

    @Override
    public final Object get() {
        DelegateSource delegate = delegateProvider.get();
        return new DelegateWrapper(delegate);
    }
}
