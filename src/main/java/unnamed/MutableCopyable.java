/*
 * A message type that can also produce a mutable copy of itself.
 */
package unnamed;

public interface MutableCopyable extends ProtoMessage, Cloneable {

  public MutableCopyable copyMutable();
}
