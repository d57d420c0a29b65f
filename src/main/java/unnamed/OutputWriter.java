package unnamed;

/** Writes message fields. */
public class OutputWriter {
}
