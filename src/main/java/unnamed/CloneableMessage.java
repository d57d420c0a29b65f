/*
 * A message view that is also Cloneable and exposes its built header and footer.
 */
package unnamed;

public interface CloneableMessage extends MessageView, Cloneable {

  public BuiltMessage getHeader();

  public BuiltMessage getFooter();
}
