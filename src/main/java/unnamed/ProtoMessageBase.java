package unnamed;

/** Common interface of messages. */
public interface ProtoMessageBase {
}
