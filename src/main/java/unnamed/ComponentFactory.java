package unnamed;

/** The {@link InstanceFactory} for {@link AdComponent}. */
public final class ComponentFactory implements InstanceFactory {
  public final InstanceProvider<AdSession> sessionProvider;
  public final InstanceProvider<AdFetcher> fetcherProvider;
  public final InstanceProvider<EventModule.Builder> builderProvider;
  public final InstanceProvider<EventDispatcher> executorProvider;

  public ComponentFactory(
          InstanceProvider<AdSession> sessionProvider,
          InstanceProvider<AdFetcher> fetcherProvider,
          InstanceProvider<EventModule.Builder> builderProvider,
          InstanceProvider<EventDispatcher> executorProvider) {
    this.sessionProvider = sessionProvider;
    this.fetcherProvider = fetcherProvider;
    this.builderProvider = builderProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    // Each provider is queried in the order of the constructor's arguments.
    return new AdComponent(
            sessionProvider.get(),
            fetcherProvider.get(),
            builderProvider.get(),
            executorProvider.get());
  }
}
