/*
 * A shared holder whose get delegates to a memoized supplier that wraps the MeasurementFlags
 * created with the holder.
 */
package unnamed;

public final class ProviderHolder implements Supplier {

	public static ProviderHolder INSTANCE = new ProviderHolder();
	public final Supplier<MeasurementFlags> delegate = Preconditions2.memoize(new InstanceSupplier<>(new MeasurementFlags()));

	@Override
	public final Object get() {
		return delegate.get();
	}
}
