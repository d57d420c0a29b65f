/*
 * Delegates get to a doubleCheck-wrapped InstanceSupplier over a ProvidedValueFactory; a static
 * field holds one shared instance.
 */
package unnamed;

public final class ProvidedValueSupplier implements Supplier {
	public final Supplier<ProvidedValue> provider;

	
	public ProvidedValueSupplier() {
	    
		this.provider = Preconditions2.doubleCheck(new InstanceSupplier<>(new ProvidedValueFactory()));
	}

	@Override
	public final Object get() {
	    return this.provider.get();
	}

	 public static ProvidedValueSupplier instance = new ProvidedValueSupplier();
}
