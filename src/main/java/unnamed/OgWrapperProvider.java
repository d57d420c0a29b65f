/*
 * Supplies a new TweetWrapper on each get(), built from a RequestFactory pulled from the injected
 * provider at that call.
 */
package unnamed;

import javax.inject.Provider;
public final class OgWrapperProvider implements Provider2 {

    public final Provider<RequestFactory> dataProvider;

    public OgWrapperProvider(Provider<RequestFactory> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object get() {
        final RequestFactory rf = this.dataProvider.get();
        return new TweetWrapper(rf);
    }
}
