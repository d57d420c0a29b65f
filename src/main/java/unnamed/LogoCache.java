package unnamed;

/** Names of the station logos cached under files/logocache (the same names AsyncImageView writes). */
public class LogoCache {

    /** The cache file name of a logo URL: the hash AsyncImageView names its cache files by. */
    public static String getLocalPath(String url) {
        // A null URL has no cache file, so null is returned instead of a hash.
        if (url == null)
            return null;
        return HashUtils.hash(url);
    }
}
