package unnamed;

import dagger.internal.Factory;

import dagger.Lazy;
import android.content.Context;

/**
 * A {@link Factory} which produces a {@link ContextSignalLoader} from the provided
 * executor and {@link Context}.
 */
public final class ContextBoundFactory implements Factory {

  public final Lazy<BackgroundExecutor> config;
  public final Lazy<Context> appContext;

  public ContextBoundFactory (
      Lazy<BackgroundExecutor> config,
      Lazy<Context> appContext) {
    this.config = config;
    this.appContext = appContext;
  }

  /**
   * Makes a new loader on every call. Nothing is cached.
   */
  @Override
  public final Object get() {
    BackgroundExecutor executor = config.get();
    Context context = appContext.get();
    return new ContextSignalLoader(executor, context);
  }

}
