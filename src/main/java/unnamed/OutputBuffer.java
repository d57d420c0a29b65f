/*
 * Sink for raw bytes, taken one at a time or as an array slice.
 */
package unnamed;

/** Byte sink. */
public interface OutputBuffer {
    void writeBytes(byte[] bytes, int offset, int length);

    void writeByte(byte b);
}
