/*
 * Combines factories so that the first one in array order that supports a type answers for it.
 * When none does, supports returns false and create throws UnsupportedOperationException naming
 * the type.
 */
package unnamed;

/** A {@code MessageFactory} delegating to multiple other factories. */
public final class CompositeMessageFactory implements MessageFactory {

  public MessageFactory[] factories;

  public CompositeMessageFactory(MessageFactory... messageFactories) {
    this.factories = messageFactories;
  }

  @Override
  public final boolean supports(Class<?> messageType) {
    for (MessageFactory factory : factories) {
      if (factory.supports(messageType)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final Message create(Class<?> messageType) {
    // Delegates to the first supporting factory only, so order matters when several accept the
    // same type.
    for (MessageFactory factory : factories) {
      if (factory.supports(messageType)) {
        return factory.create(messageType);
      }
    }

    String typeName = messageType.getName();
    throw new UnsupportedOperationException(typeName.length() != 0 ? "No factory is available for message type: ".concat(typeName) : new String("No factory is available for message type: "));
  }
}
