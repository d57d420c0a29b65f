package unnamed;

/** An {@link InstanceFactory} which returns null. */
public final class NullSupplier implements InstanceFactory {
  @Override
  public final Object get() {
    return null;
  }
}
