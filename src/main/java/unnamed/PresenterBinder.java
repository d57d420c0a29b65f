/*
 * Builds ad view loaders: each createLoader call fills the stored config builder with the listener
 * and bundle, assembles a request component from the held modules, image loader owner and
 * container, and returns the future from that component's ad loader.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.os.Bundle;
import android.view.ViewGroup;

public final class PresenterBinder extends AdViewLoaderFactory<BaseAdView> {

    public final LoaderConfig.Builder loaderBuilder;
    public final RequestComponentFactory component;
    public final NavigatorModule navigator;
    public final AnalyticsModule analytics;
    public final RepositoryModule repository;
    public final Owner imageLoader;
    public final ViewGroup container;

    public PresenterBinder(RequestComponentFactory component, LoaderConfig.Builder loaderBuilder, NavigatorModule navigator, AnalyticsModule analytics, RepositoryModule repository, Owner imageLoader, ViewGroup container) {
        this.component = component;
        this.loaderBuilder = loaderBuilder;
        this.navigator = navigator;
        this.analytics = analytics;
        this.repository = repository;
        this.imageLoader = imageLoader;
        this.container = container;
    }

    @Override
    public final ListenableFuture<BaseAdView> createLoader(LoadListener listener, Bundle bundle) {
        RequestComponentBuilder l = this.component.newRequestBuilder();
        // The same builder instance is reused, so each call overwrites the listener and bundle set
        // by the previous call.
        LoaderConfig.Builder builder = loaderBuilder;
        builder.listener = listener;
        builder.bundle = bundle;

        l.loaderConfig = builder.build();
        l.setAnalytics(analytics);
        l.setNavigator(navigator);
        l.setRepository(repository);
        // Fresh module wrappers are created per call around the same owner and container.
        l.ownerModule = new OwnerModule(imageLoader);
        l.containerModule = new ContainerModule(container);
        return l.build().getAdLoader().build();
    }
}
