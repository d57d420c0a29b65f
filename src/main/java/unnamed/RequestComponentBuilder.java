package unnamed;

/**
 * Collects the modules of one ad load's request component; build() makes the component, whose
 * ad loader is the load's pipeline.
 */
public abstract class RequestComponentBuilder {
    /**
     * Fields are public and unchecked, so build() sees whatever was set, null included.
     */
    public LoaderConfig loaderConfig;
    public AnalyticsModule analytics;
    public NavigatorModule navigator;
    public RepositoryModule repository;
    public OwnerModule ownerModule;
    public ContainerModule containerModule;

    public void setAnalytics(AnalyticsModule analytics) {
        this.analytics = analytics;
    }

    public void setNavigator(NavigatorModule navigator) {
        this.navigator = navigator;
    }

    public void setRepository(RepositoryModule repository) {
        this.repository = repository;
    }

    /**
     * loaderConfig, ownerModule and containerModule have no setter here and are assigned directly.
     */
    public abstract AdComponentSource<BaseAdView> build();
}
