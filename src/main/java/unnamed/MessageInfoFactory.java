package unnamed;

/** Source of message schema information. */
public interface MessageInfoFactory {
}
