/*
 * Supplier of LiteService: it wraps an InstanceSupplier built on a LiteBuilder in
 * Preconditions2.doubleCheck, and get forwards to the wrapped supplier.
 */
package unnamed;

/** Provides an instance of {@link LiteService}. */
public final class LiteSupplier implements Supplier {

  public final Supplier<LiteService> provider;

  public static LiteSupplier INSTANCE = new LiteSupplier();

  public LiteSupplier() {
    this.provider = Preconditions2.doubleCheck(new InstanceSupplier<>(new LiteBuilder()));
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
