/*
 * call combines the captured provider, request and config to run the provider's loader and returns
 * the AdLoadResult it produces.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderCallable2 implements Callable {
    public final AdLoaderProvider component;
    public final AdRequest request;
    public final AdConfig options;

    public ProviderCallable2(AdLoaderProvider provider, AdRequest adRequest, AdConfig adConfig) {
        this.component = provider;
        this.request = adRequest;
        this.options = adConfig;
    }

    @Override
    public final Object call() {
        AdLoaderProvider provider = this.component;
        AdRequest adRequest = this.request;
        AdConfig adConfig = this.options;
        // The loader input is built from the request's resolved source plus a callback bound to
        // the same three objects. The result is then read from the loader's returned object
        // through its resultProvider.
        AdLoadResult result = provider.loader.load(new StringModule(adRequest, adConfig, null), new LoaderInput(adRequest.params.source.resolve(), new LoaderCallback(provider, adRequest, adConfig))).resultProvider.get();
        Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
