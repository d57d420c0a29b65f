package unnamed;

/**
 * A finished part of a message, such as the header or footer of a CloneableMessage.
 */
public interface BuiltMessage {
}
