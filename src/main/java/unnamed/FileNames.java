package unnamed;

/**
 * File name tests.
 */
public final class FileNames {
    private FileNames() {}

    /** True when the file name contains the pattern. */
    public static boolean matches(String pattern, String fileName) {
        // A null file name never matches; the test is case-sensitive.
        return fileName != null && fileName.contains(pattern);
    }
}
