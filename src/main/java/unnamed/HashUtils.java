package unnamed;

/** File names for cached images: the MD5 hex of the URL or path. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String value) {
        // A null value is hashed as the empty string, so null and "" give the same file name.
        return DeviceUtils.md5(value == null ? "" : value);
    }
}
