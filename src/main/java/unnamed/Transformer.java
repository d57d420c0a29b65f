/*
 * Maps one object to another through apply, with types unchecked at compile time.
 */
package unnamed;

public interface Transformer {

	Object apply(Object in);
}
