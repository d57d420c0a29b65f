/*
 * Generic marker type with a source and a target type parameter; it declares no methods.
 */
package unnamed;

public interface Converter<F,T> {
}
