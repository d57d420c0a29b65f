/*
 * Supplies a new ListenerPair on each get, resolving both lazy dependencies only at that point
 * rather than when the provider is built.
 */
package unnamed;

import dagger.internal.Factory;

import dagger.Lazy;
import java.util.concurrent.Executor;

/**
 * A {@link Factory} which pairs the provided listener with the provided {@link Executor}.
 */
public final class ConfigExecutorProvider implements Factory {

  public final Lazy<AdEventListener> config;
  public final Lazy<Executor> exectuor;

  public ConfigExecutorProvider (
      Lazy<AdEventListener> config,
      Lazy<Executor> exectuor) {
    this.config = config;
    this.exectuor = exectuor;
  }

  @Override
  public final Object get() {
    AdEventListener listener = config.get();
    Executor executor = exectuor.get();
    ListenerPair pair = new ListenerPair<>(listener, executor);
    // The pair is freshly constructed just above, so this check never throws.
    Preconditions.checkNotNull(pair, "Cannot return null from a non-@Nullable @Provides method");
    return pair;
  }

}
