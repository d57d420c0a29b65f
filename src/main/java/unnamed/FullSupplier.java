/*
 * Supplier of FullService: it wraps an InstanceSupplier built on a FullBuilder in
 * Preconditions2.doubleCheck, and get forwards to the wrapped supplier.
 */
package unnamed;

/** Provides an instance of {@link FullService}. */
public final class FullSupplier implements Supplier {

  public final Supplier<FullService> provider;

  public static FullSupplier INSTANCE = new FullSupplier();

  public FullSupplier() {
    this.provider = Preconditions2.doubleCheck(new InstanceSupplier<>(new FullBuilder()));
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
