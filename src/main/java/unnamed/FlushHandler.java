package unnamed;

/** Sends whatever it has buffered. */
public interface FlushHandler {
    /**
     * Sends what is buffered; how it is sent depends on the implementation.
     */
    void flush();
}
