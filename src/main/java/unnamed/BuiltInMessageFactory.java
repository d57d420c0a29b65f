package unnamed;

/**
 * Factory for the messages generated for the lite runtime: it supports every LiteMessage
 * subclass, and those carry no separate schema information.
 */
public final class BuiltInMessageFactory implements MessageFactory {
    public static final BuiltInMessageFactory INSTANCE = new BuiltInMessageFactory();

    @Override
    public boolean supports(Class<?> messageType) {
        // Any subclass of LiteMessage counts, and so does LiteMessage itself.
        return LiteMessage.class.isAssignableFrom(messageType);
    }

    @Override
    public Message create(Class<?> messageType) {
        if (!supports(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
        // Even supported types cannot be created here, so create always throws.
        throw new UnsupportedOperationException("No message info for " + messageType.getName());
    }
}
