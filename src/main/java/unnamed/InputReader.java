package unnamed;

/** Reads message fields. */
public interface InputReader {
}
