/*
 * Abstract contract for decoding a byte range into a String and writing ints or characters into a
 * byte range.
 */
package unnamed;

public abstract class ByteCodec {
    
    public abstract String decodeString(byte[] bytes, int offset, int length);

    public abstract int encodeBytes(int value, byte[] bytes, int offset, int length);

    public abstract int encodeChars(CharSequence chars, byte[] bytes, int offset, int length);
    
    
}
