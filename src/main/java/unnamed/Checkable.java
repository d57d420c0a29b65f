/*
 * Declares one query: whether the implementer is enabled.
 */
package unnamed;

public interface Checkable {
    boolean isEnabled();
}
