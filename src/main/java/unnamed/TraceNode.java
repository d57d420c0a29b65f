/*
 * Immutable trace entry holding a timestamp and label, linked through parent to form a chain of
 * enclosing entries.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class TraceNode {
  public final long timestamp;
  public final String label;
  public final TraceNode parent;

  public TraceNode(long timestamp, String label, TraceNode parent) {
    this.timestamp = timestamp;
    this.label = label;
    this.parent = parent;
  }
}
