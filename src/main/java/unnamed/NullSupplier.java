package unnamed;

import dagger.internal.Factory;

/** An {@link InstanceFactory} which returns null. */
public final class NullSupplier implements Factory {
  @Override
  public final Object get() {
    return null;
  }
}
