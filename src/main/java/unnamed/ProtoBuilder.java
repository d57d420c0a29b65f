package unnamed;

/** Builder of a message. */
public interface ProtoBuilder {
}
