package unnamed;

/** Writes message fields. */
public abstract class OutputWriter {
}
