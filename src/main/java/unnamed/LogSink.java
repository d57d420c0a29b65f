package unnamed;

/**
 * Where a session's user log lines go.
 */
public interface LogSink {
    void write(long timestamp, String message);

    String getContents();

    byte[] getBytes();

    void reset();

    /**
     * Ends the sink's use; nothing in this interface reopens it.
     */
    void close();
}
