/*
 * Exposes a single toggle through a static instance whose supplier wraps a DefaultToggleState;
 * isFlagEnabled casts that supplier's result to ToggleState and returns its isEnabled answer.
 */
package unnamed;

/**
 * Reads the toggle state through a memoized supplier.
 */
public final class ExperimentFlags implements Supplier {
	public static ExperimentFlags instance = new ExperimentFlags();

	public final Supplier<ToggleState> provider;

	public ExperimentFlags() {
		DefaultToggleState togglePlayFnBypassStateful = new DefaultToggleState();
		InstanceSupplier instance = new InstanceSupplier<>(togglePlayFnBypassStateful);

		this.provider = Preconditions2.memoize(instance);
	}

	public static boolean isFlagEnabled() {
		return ((ToggleState) instance.get()).isEnabled();
	}

	@Override
	public final Object get() {
		return provider.get();
	}
}
