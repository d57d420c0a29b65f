package unnamed;

import dagger.internal.Factory;

/**
 * An {@link InstanceFactory} to supply {@link ValueHolder}.
 */
public final class ValueProvider implements Factory {
  /**
     * Returns a new {@link ValueHolder}.
     */
  public static ValueHolder provideValue() {
    ValueHolder result = new ValueHolder();
    // Fails rather than passing null into the graph.
    Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  @Override
  public final Object get() {
    return provideValue();
  }
}
