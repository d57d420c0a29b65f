/*
 * Abstract base type adding no members of its own to SignalsHolder.
 */
package unnamed;

public abstract class AbstractBaseTask extends SignalsHolder {
}
