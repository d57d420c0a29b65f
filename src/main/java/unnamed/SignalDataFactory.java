package unnamed;

public final class SignalDataFactory implements Provider2 {
  public final InstanceSource<SignalSource> provider;

  public SignalDataFactory(
      SignalModule module,
      InstanceSource<SignalSource> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Each get wraps a fresh SignalSource in a new ExecutorBoundTask on SchedulerHolder.DEFAULT. A
    // newly constructed object is never null, so the check cannot fail.
    ExecutorBoundTask executorBoundObserver = new ExecutorBoundTask(provider.get(), SchedulerHolder.DEFAULT);
    Preconditions2
        .checkNotNull(executorBoundObserver, "Cannot return null from a non-@Nullable @Provides method");
    return executorBoundObserver;
  }
}
