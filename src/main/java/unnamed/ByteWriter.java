package unnamed;

/** Byte sink that counts what it was given. */
public interface ByteWriter {
    void flush();

    /**
     * Space still left. getWritten counts the bytes already taken.
     */
    int getRemaining();

    int getWritten();

    void write(byte[] bytes, int offset, int length);

    void writeByte(byte b);
}
