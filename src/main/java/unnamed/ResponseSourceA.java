/*
 * Wraps certificate bytes, passing the same array to the HashedByteArray superclass and returning
 * that stored reference from getRawBytes.
 */
package unnamed;

/**
 * A certificate given by its bytes.
 */
public final class ResponseSourceA extends HashedByteArray {
    public final byte[] bytes;

    public ResponseSourceA(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    public final byte[] getRawBytes() {
        return this.bytes;
    }
}
