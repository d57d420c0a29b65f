/*
 * Returns whatever the holder's value field contains at the moment get is called, not a value
 * fixed at construction.
 */
package unnamed;

public final class FieldProvider2 implements Provider2 {

	public final ValueHolder holder;

	public FieldProvider2(ValueHolder holder) {
		this.holder = holder;
	}

	@Override
	public final Object get() {
		return this.holder.value;
	}

}
