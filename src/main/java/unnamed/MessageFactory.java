package unnamed;

/** Makes the schema information of message types it supports. */
public interface MessageFactory {
    boolean supports(Class<?> messageType);

    /**
     * Check a type with supports before asking for it here.
     */
    Message create(Class<?> messageType);
}
