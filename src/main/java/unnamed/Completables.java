package unnamed;

public final class Completables {
  public Completables() {
    // Holds static helpers only. The constructor throws so no instance can be created.
    throw new IllegalStateException("No instances!");
  }

  public static Disposable empty() {
    Runnable run = EmptyActions.EMPTY_RUNNABLE;
    NullChecks.requireNonNull(run, "run is null");
    // Each call returns a new disposable that wraps a no-op runnable.
    return new ActionDisposable(run);
  }
}
