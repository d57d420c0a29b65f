/*
 * A Dagger factory that builds AdComponent from four injected providers: a session, a fetcher, an
 * EventModule builder and an event dispatcher.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;
/** The {@link InstanceFactory} for {@link AdComponent}. */
public final class ComponentFactory implements Factory {
  public final Provider<AdSession> sessionProvider;
  public final Provider<AdFetcher> fetcherProvider;
  public final Provider<EventModule.Builder> builderProvider;
  public final Provider<EventDispatcher> executorProvider;

  public ComponentFactory(
          Provider<AdSession> sessionProvider,
          Provider<AdFetcher> fetcherProvider,
          Provider<EventModule.Builder> builderProvider,
          Provider<EventDispatcher> executorProvider) {
    this.sessionProvider = sessionProvider;
    this.fetcherProvider = fetcherProvider;
    this.builderProvider = builderProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Each call asks every provider for a value, in constructor order, and builds a new AdComponent.
   * Whether those values are shared between components depends on the providers.
   */
  @Override
  public final Object get() {
    return new AdComponent(
            sessionProvider.get(),
            fetcherProvider.get(),
            builderProvider.get(),
            executorProvider.get());
  }
}
