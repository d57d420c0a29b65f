package unnamed;

public final class OgWrapperProvider implements Provider2 {

    public final DependencyProvider<RequestFactory> dataProvider;

    public OgWrapperProvider(DependencyProvider<RequestFactory> dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object get() {
        final RequestFactory rf = this.dataProvider.get();
        return new TweetWrapper(rf);
    }
}
