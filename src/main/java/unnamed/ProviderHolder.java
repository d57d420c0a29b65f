package unnamed;

/**
 * Singleton whose flags are created once on first get and then reused.
 */
public final class ProviderHolder implements ValueSource {

	public static ProviderHolder INSTANCE = new ProviderHolder();
	public final ValueSource<MeasurementFlags> delegate = Preconditions2.memoize(new ConstantSource<>(new DefaultMeasurementFlags()));

	@Override
	public final Object get() {
		return delegate.get();
	}
}
