package unnamed;

/**
 * Helpers for writing proto fields: a string as UTF-8 bytes, null staying null.
 */
public final class ProtoUtil {

    private ProtoUtil() {
    }

    public static ByteArrayKey toBytes(String value) {
        // A null string stays null rather than becoming empty bytes.
        return value == null ? null : ByteArrayKey.fromString(value);
    }
}
