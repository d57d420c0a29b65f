/*
 * Builds a composite message-info factory from the built-in factory followed by a descriptor-based
 * factory that is loaded by reflection. If the descriptor class or its static getInstance method
 * cannot be reached, the shared NullTypeRegistry takes its place, so the holder can still be built
 * when that class is absent from the classpath.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MessageInfoFactoryHolder implements MessageInfoFactory {

    public static final MessageFactory DEFAULT_FACTORY = new NullTypeRegistry();
    public final MessageFactory messageInfoFactory;

    public MessageInfoFactoryHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        MessageFactory[] messageFactories = new MessageFactory[]{BuiltInMessageFactory.INSTANCE, getDescriptorFactory()};
        CompositeMessageFactory composite = new CompositeMessageFactory(messageFactories);
        Checks.requireNonNull(composite, "messageInfoFactory");
        this.messageInfoFactory = composite;
    }

    // loads the descriptor based factory when it is on the classpath
    private static MessageFactory getDescriptorFactory() {
        try {
            // The static method is invoked with a null receiver. Any failure in lookup, access or
            // the cast falls through to the catch block below.
            @SuppressWarnings("unchecked") Class<MessageFactory> clazz = (Class<MessageFactory>) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            @SuppressWarnings("JavaReflectionMemberAccess") Method method = clazz.getDeclaredMethod("getInstance");
            return (MessageFactory) method.invoke(null);
        } catch (Exception e) {
            return DEFAULT_FACTORY;
        }
    }

}
