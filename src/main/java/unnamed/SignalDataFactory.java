package unnamed;

import javax.inject.Provider;
public final class SignalDataFactory implements Provider2 {
  public final Provider<SignalSource> provider;

  public SignalDataFactory(
      SignalModule module,
      Provider<SignalSource> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Each get wraps a fresh SignalSource in a new ListenerPair on AdExecutors.DEFAULT. A
    // newly constructed object is never null, so the check cannot fail.
    ListenerPair executorBoundObserver = new ListenerPair(provider.get(), AdExecutors.DEFAULT);
    Preconditions2
        .checkNotNull(executorBoundObserver, "Cannot return null from a non-@Nullable @Provides method");
    return executorBoundObserver;
  }
}
