package unnamed;

/** Schema information of one message type. */
public interface Message {
    ProtoMessageInfo getDefaultInstance();

    int getSyntax();

    boolean isProto2();
}
