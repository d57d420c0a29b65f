/*
 * Abstract factory whose subclasses build an ad renderer and an ad loader component from modules
 * and supply a request pipeline.
 */
package unnamed;

public abstract class LoaderFactory {
    public abstract ListenerBase createAdRenderer(final StringModule stringModule, final ViewModule valueModule);

    public abstract AdRequestPipeline<BaseAdView> getSignalsFuture();

    public abstract AdLoaderComponent createAdLoader(StringModule stringModule, LoaderModule loaderModule);
}
