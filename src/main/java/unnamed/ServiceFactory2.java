package unnamed;

import dagger.internal.Factory;

import dagger.Lazy;
/**
 * A {@link Factory} which produces a {@link SignalLoader} from the provided executor.
 */
public final class ServiceFactory2 implements Factory {

  public final Lazy<BackgroundExecutor> config;

  public ServiceFactory2 (
      Lazy<BackgroundExecutor> config) {
    this.config = config;
  }

  /**
   * Creates a new loader each time it is called.
   */
  @Override
  public final Object get() {
    BackgroundExecutor executor = config.get();
    return new SignalLoader(executor);
  }

}
