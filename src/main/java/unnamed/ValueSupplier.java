/*
 * Supplies a single string value whenever asked.
 */
package unnamed;

public interface ValueSupplier {
    String getValue();
}
