package unnamed;

import android.util.Base64;

/**
 * Static helpers of several bundled libraries: the UTF-8 decoding steps of protobuf-lite and the
 * Base64 coding of the ads signal crypto.
 */
public final class Preconditions2 {

    /** True for a byte below 0x80. */
    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    /** Decodes a two-byte sequence into chars[index]. */
    public static void decodeTwoBytes(byte byte1, byte byte2, char[] chars, int index)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Leads 0xC0 and 0xC1 would be overlong.
        if (byte1 < (byte) 0xC2 || isNotContinuation(byte2)) {
            throw new com.google.protobuf.InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        chars[index] = (char) (((byte1 & 0x1F) << 6) | (byte2 & 0x3F));
    }

    /** Decodes a three-byte sequence into chars[index]. */
    public static void decodeThreeBytes(byte byte1, byte byte2, byte byte3, char[] chars, int index)
            throws com.google.protobuf.InvalidProtocolBufferException {
        if (isNotContinuation(byte2)
                // overlong
                || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                // surrogate
                || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                || isNotContinuation(byte3)) {
            throw new com.google.protobuf.InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        chars[index] = (char) (((byte1 & 0x0F) << 12) | ((byte2 & 0x3F) << 6) | (byte3 & 0x3F));
    }

    /** Decodes a four-byte sequence into the surrogate pair chars[index], chars[index + 1]. */
    public static void decodeFourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] chars, int index)
            throws com.google.protobuf.InvalidProtocolBufferException {
        if (isNotContinuation(byte2)
                // Rejects overlong forms and code points above U+10FFFF.
                || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                || isNotContinuation(byte3)
                || isNotContinuation(byte4)) {
            throw new com.google.protobuf.InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        int codePoint = ((byte1 & 0x07) << 18) | ((byte2 & 0x3F) << 12) | ((byte3 & 0x3F) << 6) | (byte4 & 0x3F);
        chars[index] = Character.highSurrogate(codePoint);
        chars[index + 1] = Character.lowSurrogate(codePoint);
    }

    private static boolean isNotContinuation(byte b) {
        return b > (byte) 0xBF;
    }

    private static int base64Flags(boolean webSafe) {
        return webSafe ? Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING : Base64.NO_WRAP;
    }

    /** Base64 text to bytes; web-safe alphabet when asked. Bad input throws IllegalArgumentException. */
    public static byte[] decode(String text, boolean webSafe) {
        return Base64.decode(text, base64Flags(webSafe));
    }

    /** Bytes to Base64 text; web-safe alphabet without padding when asked. */
    public static String encode(byte[] bytes, boolean webSafe) {
        return Base64.encodeToString(bytes, base64Flags(webSafe));
    }

    /** Same as encode. */
    public static String encodeBytes(byte[] bytes, boolean webSafe) {
        return encode(bytes, webSafe);
    }
}
