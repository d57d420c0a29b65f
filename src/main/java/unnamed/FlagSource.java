/*
 * A single-method contract reporting whether a feature is switched on.
 */
package unnamed;

public interface FlagSource {
  boolean isEnabled();
}
