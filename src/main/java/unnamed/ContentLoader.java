/*
 * Builds an ad loader from the repository for the given request and config, hands a listener
 * wrapping that loader to the caller's delegating listener, then returns the loader's result. The
 * context and view arguments are not used.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ContentLoader implements ViewAdFactory {
    public final LoaderFactory repository;

    public ContentLoader(Context context, LoaderFactory repository) {
        this.repository = repository;
    }

    @Override
    public final Object createAd(AdRequest request, AdConfig fetchConfig, View view, final DelegatingListener delegatingListener) {
        LoaderModule callback = new LoaderModule(CallbackDefaults.DEFAULT);
        AdLoaderComponent pendingResult = this.repository.createAdLoader(new StringModule(request, fetchConfig, null), callback);
        ComponentViewListener resultHolder = new ComponentViewListener(pendingResult);
        // The delegate is assigned while holding the listener's own monitor, and this happens
        // before getResult is called.
        synchronized (delegatingListener) {
            delegatingListener.delegate = resultHolder;
        }
        return pendingResult.getResult();
    }
}
