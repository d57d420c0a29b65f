package unnamed;

/** A message of the ads signals whose serialized bytes ResponseWriteTask merges. */
public interface PayloadSource {
    /**
     * The bytes are merged as they are, so they must be a serialized message.
     */
    byte[] getBytes();
}
