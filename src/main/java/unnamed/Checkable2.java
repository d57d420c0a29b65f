/*
 * Single-method contract for anything that reports a yes/no check result.
 */
package unnamed;

public interface Checkable2 {
    boolean check();
}
