package unnamed;

/** Marks a stream that knows how many bytes it still holds. */
public interface ByteSource {
}
