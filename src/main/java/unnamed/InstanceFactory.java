package unnamed;

import dagger.internal.Factory;

/**
 * A {@link Factory} implementation that returns the exact same instance every time it is invoked.
 */
public final class InstanceFactory<T>
    implements Factory<T>,
        Provider2<T> {
  /**
   * One shared instance serves every null, so createNullable allocates nothing for it.
   */
  public static final InstanceFactory<Object> NULL_INSTANCE =
      new InstanceFactory<Object>(null);

  public final T instance;

  public InstanceFactory(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }

  /**
   * Returns a {@link Provider2} for an object that is not {@code null} and which will be the
   * instance returned by the factory's {@link #get()} method.
   */
  public static <T> Provider2<T> create(T instance) {
    // create rejects null. Callers with a possibly null value use createNullable.
    Preconditions2.checkNotNull(instance, "instance cannot be null");
    return new InstanceFactory<T>(instance);
  }

  @SuppressWarnings("unchecked")
  public static <T> Provider2<T> createNullable(T instance) {
    // The unchecked cast holds because NULL_INSTANCE only ever returns null.
    return (instance == null) ? (Provider2<T>) NULL_INSTANCE : new InstanceFactory<T>(instance);
  }
}
