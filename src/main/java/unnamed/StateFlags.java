/*
 * Interface of three boolean state queries: ready, active and closed.
 */
package unnamed;

public interface StateFlags {
  boolean isReady();
  boolean isActive();
  boolean isClosed();
}
